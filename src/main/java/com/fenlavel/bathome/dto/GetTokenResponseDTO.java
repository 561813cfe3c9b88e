/*
 * Read-only Gson model of the get-token reply, with capitalised keys; ErrorCode is a string, so it
 * compares with "0" as text.
 */
package com.fenlavel.bathome.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to get-token: ErrorCode "0" on success, with the session token that seals the login.
 */
public class GetTokenResponseDTO {

    @SerializedName("ErrorCode")
    private String errorCode;

    @SerializedName("ErrorDescription")
    private String errorDescription;

    /**
     * Stays null when the reply has no Token field.
     */
    @SerializedName("Token")
    private String token;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getToken() {
        return token;
    }
}
