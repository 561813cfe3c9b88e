/*
 * Holds setup values in fields until init() passes the whole builder to PGWSDK.createInstance. The
 * setters return the same builder so calls chain, and nothing is checked here: a field never set
 * is still null when init() runs.
 */
package com.garrovo.pgw.sdk.android.core;

import android.content.Context;

import com.garrovo.pgw.sdk.android.enums.APIEnvironment;

/**
 * Collects the merchant's configuration (merchant id, gateway environment) and builds the PGWSDK
 * instance from it with init().
 */
public class PGWSDKBuilder {
    protected Context context;
    protected String merchantID;
    protected APIEnvironment apiEnvironment;
    protected String merchantReturnUrl;

    /**
     * Protected, so only this package and subclasses can start a builder without a Context;
     * context then stays null until a subclass sets it.
     */
    protected PGWSDKBuilder() {
    }

    public PGWSDKBuilder(Context context) {
        this.context = context;
    }

    public PGWSDKBuilder setMerchantID(String merchantID) {
        this.merchantID = merchantID;
        return this;
    }

    public PGWSDKBuilder setAPIEnvironment(APIEnvironment apiEnvironment) {
        this.apiEnvironment = apiEnvironment;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public APIEnvironment getAPIEnvironment() {
        return apiEnvironment;
    }

    public String getMerchantReturnUrl() {
        return merchantReturnUrl;
    }

    /**
     * Creates the SDK instance that PGWSDK.getInstance() returns from now on.
     */
    public PGWSDK init() {
        return PGWSDK.createInstance(this);
    }
}
