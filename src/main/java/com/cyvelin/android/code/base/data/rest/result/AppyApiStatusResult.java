/*
 * Gson model of a status block: a numeric code and its description, both null when the JSON lacks
 * them.
 */
package com.cyvelin.android.code.base.data.rest.result;

import com.google.gson.annotations.SerializedName;

/**
 * The "status" block of every API result: the status code and its description.
 */
public class AppyApiStatusResult {

    /**
     * Integer, not int, so an absent code stays null rather than 0.
     */
    @SerializedName("code")
    private Integer code;

    @SerializedName("description")
    private String description;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
