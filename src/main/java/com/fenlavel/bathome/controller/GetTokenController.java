/*
 * POST to get-token relative to the base URL, sending an encrypted wrapper and reading back a
 * token response.
 */
package com.fenlavel.bathome.controller;

import com.fenlavel.bathome.dto.FenlavelRequestWrapperDTO;
import com.fenlavel.bathome.dto.GetTokenResponseDTO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GetTokenController {
    @POST("get-token")
    Call<GetTokenResponseDTO> getToken(@Body FenlavelRequestWrapperDTO fenlavelRequestWrapperDTO);
}
