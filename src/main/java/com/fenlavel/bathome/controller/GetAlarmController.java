/*
 * GET of a device's alarm mode with cookie and project-code headers; the leading slash resolves
 * the path against the host root.
 */
package com.fenlavel.bathome.controller;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface GetAlarmController {

    @GET("/alarm-mode/{deviceId}")
    Call<String> getAlarm(@Header("Cookie") String jsessionId, @Header("project-code") String projectCode, @Path("deviceId") String deviceId);

}
