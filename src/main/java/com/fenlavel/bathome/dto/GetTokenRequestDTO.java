/*
 * Write-only Gson model for get-token; it carries username, project code and device id, but no
 * password.
 */
package com.fenlavel.bathome.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the get-token request, sealed with the default key before it is sent.
 */
public class GetTokenRequestDTO {

    @SerializedName("username")
    private String username;

    /**
     * The key is all lower-case projectcode, unlike projectCode in the login request.
     */
    @SerializedName("projectcode")
    private String projectcode;

    @SerializedName("deviceId")
    private String deviceId;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setProjectcode(String projectcode) {
        this.projectcode = projectcode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
