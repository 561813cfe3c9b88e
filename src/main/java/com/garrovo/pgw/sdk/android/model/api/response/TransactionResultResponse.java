/*
 * PgwApiClient.proceedTransaction and PGWJavaScriptInterface each make a fresh instance and call
 * fromJson, which overwrites the four fields in order and returns this, or null if the text cannot
 * be read. Callers decide the outcome by comparing getResponseCode with the gateway's codes; a
 * non-null model is not by itself an approval.
 */
package com.garrovo.pgw.sdk.android.model.api.response;

import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonParser;
import com.garrovo.pgw.sdk.android.json.JsonWrapper;

/**
 * The gateway's answer to a transaction, read from its JSON as it came: responseCode "2000" is an
 * approved payment, "1000" asks for a further step at redirectUrl, anything else is a refusal
 * described by responseDescription. Fields the gateway left out stay empty, never a success code.
 */
public final class TransactionResultResponse implements JsonParser {
    /**
     * Empty defaults keep every getter non-null even before fromJson runs.
     */
    private String responseCode = "";
    private String responseDescription = "";
    private String transactionID = "";
    private String redirectUrl = "";

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseDescription() {
        return responseDescription;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    /**
     * Fills this model from the gateway's JSON; returns null when the text is not a JSON object.
     */
    @Override
    public TransactionResultResponse fromJson(String json) {
        try {
            // Fields are assigned only after the JsonWrapper is built, so if building it throws,
            // all four keep their empty defaults and null is returned.
            final JsonWrapper jsonObject = new JsonWrapper(json);
            responseCode = jsonObject.optString("responseCode", "");
            responseDescription = jsonObject.optString("responseDescription", "");
            transactionID = jsonObject.optString("transactionID", "");
            // A missing redirectUrl stays empty, so callers can test it with isEmpty before
            // loading a further step.
            redirectUrl = jsonObject.optString("redirectUrl", "");
            return this;
        } catch (final Exception e) {
            return null;
        }
    }

    /**
     * Writes all four fields under the keys fromJson reads, so a result can be passed on as
     * equivalent JSON.
     */
    @Override
    public String toJson() {
        try {
            final JsonWrapper jsonObject = new JsonWrapper();
            jsonObject.put("responseCode", responseCode);
            jsonObject.put("responseDescription", responseDescription);
            jsonObject.put("transactionID", transactionID);
            jsonObject.put("redirectUrl", redirectUrl);
            return jsonObject.toString();
        } catch (final Exception e) {
            return "";
        }
    }
}
