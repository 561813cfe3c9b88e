/*
 * Write-only Gson model for the login body: setters but no getters, and the @SerializedName values
 * fix the JSON keys.
 */
package com.fenlavel.bathome.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Login (authenticate-v2) request, sealed with the session token.
 */
public class FenlavelLoginRequestDTO {

    @SerializedName("username")
    private String username;

    @SerializedName("password")
    private String password;

    @SerializedName("projectCode")
    private String projectCode;

    /**
     * Lower-case deviceid here, while get-token uses deviceId; renaming the Java field is
     * harmless, changing the annotation changes the key the server receives.
     */
    @SerializedName("deviceid")
    private String deviceid;

    @SerializedName("deviceType")
    private String deviceType;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
