/*
 * Single-field JSON object; Gson sees only the sealed string, and the inner JSON is sealed and
 * opened by EncrypterUtil.
 */
package com.fenlavel.bathome.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the BAtHome web-service requests and replies: the sealed (EncrypterUtil) JSON text.
 */
public class FenlavelRequestWrapperDTO {

    @SerializedName("data")
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
