/*
 * Sets a device's alarm mode and reports the server's boolean reply. The url, session cookie
 * value, project code, device id, value and callback are set first. start then sends the request
 * asynchronously, and onResponse or onFailure calls the callback.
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

public class SetAlarmControllerImpl implements Callback<Boolean> {

    /**
     * Must end with a slash; its path is ignored because the endpoint path starts with a slash.
     */
    private String url;
    private String jsessionId;
    private String deviceId;
    /**
     * Placed as the last path segment as given; Retrofit URL-encodes it.
     */
    private String value;
    private BatHomeCallBack batHomeCallBack;
    private String projectCode;

    public SetAlarmControllerImpl() {

    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setValue(String value) {
        this.value = value;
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
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create(gson)).build();
        SetAlarmController setAlarmController = retrofit.create(SetAlarmController.class);
        Call<Boolean> call = setAlarmController.setAlarm(jsessionId, projectCode, deviceId, value);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<Boolean> call, Response<Boolean> response) {
        // The body null check comes before unboxing, which would otherwise throw on an absent
        // Boolean; only exactly HTTP 200 counts.
        if (response.isSuccessful() && HttpsURLConnection.HTTP_OK == response.code() && response.body() != null) {
            // Reports the server's Boolean, not the value field that was sent.
            boolean isAlarm = response.body();
            batHomeCallBack.onResult(isAlarm);
        } else {
            batHomeCallBack.onError("Error on call set alarm with code: " + response.code());
            Log.e(SetAlarmControllerImpl.class.getName(), "Error on call set alarm with code: " + response.code());
        }
    }

    @Override
    public void onFailure(Call<Boolean> call, Throwable throwable) {
        // Transport failures arrive here with no HTTP code.
        batHomeCallBack.onError("Error on call set alarm caused by: " + throwable.getMessage());
        Log.e(SetAlarmControllerImpl.class.getName(), "Error on call set alarm caused by: " + throwable.getMessage());
    }

}
