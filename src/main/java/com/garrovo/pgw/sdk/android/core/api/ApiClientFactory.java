package com.garrovo.pgw.sdk.android.core.api;

import com.garrovo.pgw.sdk.android.enums.APIEnvironment;

/**
 * Creates the SDK's API clients. The gateway client points at the sandbox for SANDBOX and at
 * production otherwise.
 */
public final class ApiClientFactory {
    static final String SANDBOX_URL = "https://sandbox-pgw.garrovo.com/payment/4.1/";
    static final String PRODUCTION_URL = "https://pgw.garrovo.com/payment/4.1/";

    private ApiClientFactory() {
    }

    public static PgwApiClient getPGWApiClient(APIEnvironment environment) {
        return new PgwApiClient(environment == APIEnvironment.SANDBOX ? SANDBOX_URL : PRODUCTION_URL);
    }

    public static MerchantApiClient getMerchantApiClient(String baseUrl) {
        return new MerchantApiClient(baseUrl);
    }
}
