/*
 * Read-only Gson model, filled from private_url and public_url; a field the reply omits stays
 * null.
 */
package com.fenlavel.bathome.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Decrypted login reply: the gateway's private (LAN) and public URLs.
 */
public class FenlavelLoginResponseDTO {

    @SerializedName("private_url")
    private String privateUrl;

    @SerializedName("public_url")
    private String publicUrl;

    public String getPrivateUrl() {
        return privateUrl;
    }

    public String getPublicUrl() {
        return publicUrl;
    }
}
