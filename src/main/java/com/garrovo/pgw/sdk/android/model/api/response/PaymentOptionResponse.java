/*
 * PgwApiClient.paymentOption passes a new, empty instance to be filled by fromJson; returning
 * this, not a copy, is what lets the client hand the same object to ApiCallback.success. Missing
 * keys leave a field at its empty default.
 */
package com.garrovo.pgw.sdk.android.model.api.response;

import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonParser;
import com.garrovo.pgw.sdk.android.json.JsonWrapper;

/**
 * The gateway's answer with the payment options of a payment token: its response code and description.
 */
public final class PaymentOptionResponse implements JsonParser {
    /**
     * Empty defaults keep the getters non-null even before fromJson has run.
     */
    private String responseCode = "";
    private String responseDescription = "";

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseDescription() {
        return responseDescription;
    }

    /**
     * Fills this model from the gateway's JSON; returns null when the text is not a JSON object.
     */
    @Override
    public PaymentOptionResponse fromJson(String json) {
        try {
            final JsonWrapper jsonObject = new JsonWrapper(json);
            // Fields are assigned only after the JsonWrapper is built, so if building it throws,
            // both keep their previous values and null is returned.
            responseCode = jsonObject.optString("responseCode", "");
            responseDescription = jsonObject.optString("responseDescription", "");
            return this;
        } catch (final Exception e) {
            return null;
        }
    }

    /**
     * Mirrors fromJson's keys, so the output can be read back into another instance.
     */
    @Override
    public String toJson() {
        try {
            final JsonWrapper jsonObject = new JsonWrapper();
            jsonObject.put("responseCode", responseCode);
            jsonObject.put("responseDescription", responseDescription);
            return jsonObject.toString();
        } catch (final Exception e) {
            return "";
        }
    }
}
