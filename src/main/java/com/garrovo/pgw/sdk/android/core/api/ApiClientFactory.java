/*
 * Builds the SDK's API clients from URL prefixes fixed at class load; every call returns a new
 * client and nothing is cached.
 */
package com.garrovo.pgw.sdk.android.core.api;

import com.garrovo.pgw.sdk.android.enums.APIEnvironment;

/**
 * Creates the SDK's API clients. The gateway client points at the sandbox for SANDBOX and at
 * production otherwise. The gateway here is the backend stand-in's (on 127.0.0.1, port from the
 * setting backend.port); the setting pgw.baseUrl points it elsewhere.
 */
public final class ApiClientFactory {
    /**
     * Both system properties are read once, when the class initialises, so setting them later does
     * not change URLs already computed.
     */
    static final String BASE_URL = System.getProperty("pgw.baseUrl",
            "http://127.0.0.1:" + System.getProperty("backend.port", "18089") + "/pgw/");
    static final String SANDBOX_URL = BASE_URL + "sandbox/payment/4.1/";
    static final String PRODUCTION_URL = BASE_URL + "payment/4.1/";

    private ApiClientFactory() {
    }

    public static PgwApiClient getPGWApiClient(APIEnvironment environment) {
        // The comparison is by identity, so any value other than SANDBOX, null included, selects
        // PRODUCTION_URL.
        return new PgwApiClient(environment == APIEnvironment.SANDBOX ? SANDBOX_URL : PRODUCTION_URL);
    }

    public static MerchantApiClient getMerchantApiClient(String baseUrl) {
        return new MerchantApiClient(baseUrl);
    }
}
