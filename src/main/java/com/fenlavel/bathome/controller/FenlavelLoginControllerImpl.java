/*
 * Sends the second, encrypted login step and turns its reply into a login result. Callers set the
 * username, the already encrypted payload, the token and the callback, then call start. start
 * wraps the payload, sends it asynchronously and registers this object as the Retrofit callback.
 * onResponse decrypts the reply's data with the same token and parses the JSON into the login
 * response. Transport, HTTP, decryption and parsing failures all end in an onError call.
 */
package com.fenlavel.bathome.controller;

import android.util.Log;

import com.fenlavel.bathome.BatHomeLib;
import com.fenlavel.bathome.dto.FenlavelLoginResponseDTO;
import com.fenlavel.bathome.dto.FenlavelRequestWrapperDTO;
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

public class FenlavelLoginControllerImpl implements Callback<FenlavelRequestWrapperDTO> {

    private String username;
    /**
     * Payload already encrypted by the caller; start only wraps it and never encrypts it.
     */
    private String encrypted;
    /**
     * Key for decrypting the reply; it must be the token the payload was encrypted with.
     */
    private String token;
    private BatHomeCallBack batHomeCallBack;

    public FenlavelLoginControllerImpl() {

    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEncrypted(String encrypted) {
        this.encrypted = encrypted;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setBatHomeCallBack(BatHomeCallBack batHomeCallBack) {
        this.batHomeCallBack = batHomeCallBack;
    }

    /**
     * All setters must run first, because the callback is used without a null check in every
     * response path.
     */
    public void start() {
        // setLenient lets the converter accept JSON that strict parsing would reject.
        Gson gson = new GsonBuilder().setLenient().create();

        // Retrofit requires the base URL to end with a slash; authenticate-v2 has no leading
        // slash, so it is appended to the base URL's path.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(BatHomeLib.getBaseUrl()).addConverterFactory(GsonConverterFactory.create(gson)).build();
        FenlavelLoginController fenlavelLoginController = retrofit.create(FenlavelLoginController.class);
        FenlavelRequestWrapperDTO fenlavelRequestWrapperDTO = new FenlavelRequestWrapperDTO();
        fenlavelRequestWrapperDTO.setData(encrypted);
        Call<FenlavelRequestWrapperDTO> call = fenlavelLoginController.login(username, fenlavelRequestWrapperDTO);
        // Asynchronous: start returns at once, and the outcome arrives later through onResponse or
        // onFailure.
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<FenlavelRequestWrapperDTO> call, Response<FenlavelRequestWrapperDTO> response) {
        // Only exactly HTTP 200 counts, so a 201 or 204 passes isSuccessful but falls to the error
        // branch with that code. For non-2xx replies Retrofit leaves body null.
        if (response.isSuccessful() && HttpsURLConnection.HTTP_OK == response.code() && response.body() != null) {
            String data = response.body().getData();
            EncrypterUtil encrypterUtil = new EncrypterUtil();
            String decripted = encrypterUtil.decrypt(data, token);
            // A null from decrypt is treated as a failed decryption.
            if (decripted != null) {
                try {
                    Gson gson = new Gson();
                    FenlavelLoginResponseDTO fenlavelLoginResponseDTO = gson.fromJson(decripted, FenlavelLoginResponseDTO.class);
                    // The try also wraps onResult, so an exception thrown by the callback is
                    // reported through onError with the parse-error message.
                    batHomeCallBack.onResult(fenlavelLoginResponseDTO);
                } catch (Exception e) {
                    Log.e(FenlavelLoginControllerImpl.class.getName(), "Error cannot parse login response. Caused by " + e.getMessage());
                    batHomeCallBack.onError("Error cannot parse login response. Caused by " + e.getMessage());
                }
            } else {
                batHomeCallBack.onError("Error cannot decrypt login response");
                Log.e(FenlavelLoginControllerImpl.class.getName(), "Error cannot decrypt login response");
            }

        } else {
            batHomeCallBack.onError("Error on call login with code: " + response.code());
            Log.e(FenlavelLoginControllerImpl.class.getName(), "Error on call login with code: " + response.code());
        }
    }

    @Override
    public void onFailure(Call<FenlavelRequestWrapperDTO> call, Throwable throwable) {
        // Reached for transport-level failures such as no connection, where no HTTP code exists.
        batHomeCallBack.onError("Error on call login caused by: " + throwable.getMessage());
        Log.e(FenlavelLoginControllerImpl.class.getName(), "Error on call login caused by: " + throwable.getMessage());
    }

}
