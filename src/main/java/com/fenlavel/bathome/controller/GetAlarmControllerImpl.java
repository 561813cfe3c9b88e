/*
 * Fetches a device's alarm mode and reports it as a boolean. Callers set the url, the session
 * cookie value, the project code, the device id and the callback, then call start. start sends the
 * request asynchronously, and onResponse or onFailure then calls the callback.
 */
package com.fenlavel.bathome.controller;

import android.util.Log;

import com.fenlavel.bathome.util.BatHomeCallBack;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.net.ssl.HttpsURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetAlarmControllerImpl implements Callback<String> {

    /**
     * Base URL for Retrofit; it must end with a slash, and any path in it is bypassed because the
     * endpoint path starts with a slash.
     */
    private String url;
    /**
     * Sent verbatim as the Cookie header, so it must already be formatted as a Cookie header
     * value.
     */
    private String jsessionId;
    private String deviceId;
    private BatHomeCallBack batHomeCallBack;
    private String projectCode;

    public GetAlarmControllerImpl() {

    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setJsessionId(String jsessionId) {
        this.jsessionId = jsessionId;
    }

    public void setBatHomeCallBack(BatHomeCallBack batHomeCallBack) {
        this.batHomeCallBack = batHomeCallBack;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public void start() {
        // Lenient parsing lets a bare body such as 1 be read into the String the endpoint
        // declares.
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create(gson)).build();
        GetAlarmController getAlarmController = retrofit.create(GetAlarmController.class);
        Call<String> call = getAlarmController.getAlarm(jsessionId, projectCode, deviceId);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Needs exactly HTTP 200 and a body; other 2xx codes go to the error branch.
        if (response.isSuccessful() && HttpsURLConnection.HTTP_OK == response.code() && response.body() != null) {
            // Only the exact body 1 means alarm on; 0, true or any other text gives false.
            boolean isAlarm = "1".equals(response.body());
            batHomeCallBack.onResult(isAlarm);
        } else {
            batHomeCallBack.onError("Error on call get alarm with code: " + response.code());
            Log.e(GetAlarmControllerImpl.class.getName(), "Error on call get alarm with code: " + response.code());
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        batHomeCallBack.onError("Error on call get alarm caused by: " + throwable.getMessage());
        Log.e(GetAlarmControllerImpl.class.getName(), "Error on call get alarm caused by: " + throwable.getMessage());
    }

}
