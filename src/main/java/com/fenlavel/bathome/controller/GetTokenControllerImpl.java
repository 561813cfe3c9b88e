/*
 * Runs the first step of login and hands off to the second. start serialises the username, project
 * code and device id to JSON, encrypts it with the single-argument encrypt and POSTs it to
 * get-token. When the server replies with error code 0, onResponse builds the full login request,
 * including the password and device type. It encrypts that request with the returned token and
 * starts a FenlavelLoginControllerImpl that shares the same callback. The caller therefore
 * receives only the final login result, or one error from whichever step failed.
 */
package com.fenlavel.bathome.controller;

import android.util.Log;

import com.fenlavel.bathome.BatHomeLib;
import com.fenlavel.bathome.dto.FenlavelLoginRequestDTO;
import com.fenlavel.bathome.dto.FenlavelRequestWrapperDTO;
import com.fenlavel.bathome.dto.GetTokenRequestDTO;
import com.fenlavel.bathome.dto.GetTokenResponseDTO;
import com.fenlavel.bathome.util.BatHomeCallBack;
import com.fenlavel.bathome.util.EncrypterUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.net.ssl.HttpsURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetTokenControllerImpl implements Callback<GetTokenResponseDTO> {

    private String username;
    /**
     * Held until the token arrives; it is sent only in the second, token-encrypted request and
     * never in the get-token request.
     */
    private String password;
    private String projectCode;
    private String deviceId;
    /**
     * Passed on unchanged to the login step, so it is the callback that receives the final result.
     */
    private BatHomeCallBack batHomeCallBack;

    public GetTokenControllerImpl() {

    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setBatHomeCallBack(BatHomeCallBack batHomeCallBack) {
        this.batHomeCallBack = batHomeCallBack;
    }

    /**
     * All setters must run first, because the callback is used without a null check.
     */
    public void start() {
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(BatHomeLib.getBaseUrl()).addConverterFactory(GsonConverterFactory.create(gson)).build();
        GetTokenController getTokenController = retrofit.create(GetTokenController.class);
        GetTokenRequestDTO getTokenRequestDTO = new GetTokenRequestDTO();
        getTokenRequestDTO.setUsername(username);
        getTokenRequestDTO.setProjectcode(projectCode);
        getTokenRequestDTO.setDeviceId(deviceId);
        String message = new Gson().toJson(getTokenRequestDTO);
        EncrypterUtil encrypterUtil = new EncrypterUtil();
        // A null result means encryption failed; the request is then not sent, and the error is
        // reported synchronously from within start.
        String encrypted = encrypterUtil.encrypt(message);
        if (encrypted != null) {
            FenlavelRequestWrapperDTO fenlavelRequestWrapperDTO = new FenlavelRequestWrapperDTO();
            fenlavelRequestWrapperDTO.setData(encrypted);
            getTokenController.getToken(fenlavelRequestWrapperDTO).enqueue(this);
        } else {
            batHomeCallBack.onError("Error encrypting message");
            Log.e(GetTokenControllerImpl.class.getName(), "Error encrypting message");
        }
    }

    @Override
    public void onResponse(Call<GetTokenResponseDTO> call, Response<GetTokenResponseDTO> response) {
        // Success needs exactly HTTP 200, a body, and errorCode equal to the string 0. For
        // example, a 200 with errorCode 1 goes to the error branch with its description.
        if (response.isSuccessful() && HttpsURLConnection.HTTP_OK == response.code() && response.body() != null && "0".equals(response.body().getErrorCode())) {
            String token = response.body().getToken();
            FenlavelLoginRequestDTO fenlavelLoginRequestDTO = new FenlavelLoginRequestDTO();
            fenlavelLoginRequestDTO.setUsername(username);
            fenlavelLoginRequestDTO.setPassword(password);
            fenlavelLoginRequestDTO.setProjectCode(projectCode);
            fenlavelLoginRequestDTO.setDeviceid(deviceId);
            fenlavelLoginRequestDTO.setDeviceType(getDeviceType());
            String fenlavelLoginRequestMessage = new Gson().toJson(fenlavelLoginRequestDTO);
            EncrypterUtil encrypterUtil = new EncrypterUtil();
            // The two-argument encrypt uses the server's token, which the login step reuses to
            // decrypt its reply.
            String encrypted = encrypterUtil.encrypt(fenlavelLoginRequestMessage, token);
            if (encrypted != null) {
                FenlavelLoginControllerImpl fenlavelLoginControllerImpl = new FenlavelLoginControllerImpl();
                fenlavelLoginControllerImpl.setBatHomeCallBack(batHomeCallBack);
                fenlavelLoginControllerImpl.setEncrypted(encrypted);
                fenlavelLoginControllerImpl.setToken(token);
                fenlavelLoginControllerImpl.setUsername(username);
                // Control leaves this object here; the login step runs asynchronously and reports
                // through the shared callback.
                fenlavelLoginControllerImpl.start();
            } else {
                batHomeCallBack.onError("Error encrypting message");
                Log.e(GetTokenControllerImpl.class.getName(), "Error encrypting message");
            }
        } else {
            // Stays empty when there is no body, as for non-2xx replies, so an HTTP 500 gives a
            // message ending in "description: " followed by nothing.
            String errorDescription = "";
            if (response.body() != null) {
                errorDescription = response.body().getErrorDescription();
            }
            batHomeCallBack.onError("Error on call getToken with code: " + response.code() + ", description: " + errorDescription);
            Log.e(GetTokenControllerImpl.class.getName(), "Error on call getToken with code: " + response.code() + ", description: " + errorDescription);
        }
    }

    @Override
    public void onFailure(Call<GetTokenResponseDTO> call, Throwable throwable) {
        // Covers only the get-token request; failures of the later login request are reported by
        // the login step.
        batHomeCallBack.onError("Error on call getToken caused by: " + throwable.getMessage());
        Log.e(GetTokenControllerImpl.class.getName(), "Error on call getToken caused by: " + throwable.getMessage());
    }


    private String getDeviceType() {
        return "Android";
    }

}
