/*
 * Retrofit endpoint that POSTs an encrypted wrapper to authenticate-v2 with the username as a
 * header; the reply is the same wrapper type.
 */
package com.fenlavel.bathome.controller;

import com.fenlavel.bathome.dto.FenlavelRequestWrapperDTO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface FenlavelLoginController {

    @POST("authenticate-v2")
    Call<FenlavelRequestWrapperDTO> login(@Header("username") String username, @Body FenlavelRequestWrapperDTO body);

}
