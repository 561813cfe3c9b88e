/*
 * POST that sets a device's alarm mode to the value in the path, with cookie and project-code
 * headers; the reply is a boolean.
 */
package com.fenlavel.bathome.controller;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SetAlarmController {

    @POST("/alarm-mode/{deviceId}/{value}")
    Call<Boolean> setAlarm(@Header("Cookie") String jsessionId, @Header("project-code") String projectCode, @Path("deviceId") String deviceId, @Path("value") String value);

}
