/*
 * GET of a device's push-notification setting with cookie and project-code headers; the leading
 * slash resolves against the host root.
 */
package com.fenlavel.bathome.controller;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface GetPushNotificationController {

    @GET("/push-notification/{deviceId}")
    Call<String> getPushNotification(@Header("Cookie") String jsessionId, @Header("project-code") String projectCode, @Path("deviceId") String deviceId);

}
