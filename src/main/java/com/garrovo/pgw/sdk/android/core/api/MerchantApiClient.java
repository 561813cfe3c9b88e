/*
 * Holds one immutable base URL; the package-private constructor means only code in this package,
 * such as ApiClientFactory.getMerchantApiClient, can create one.
 */
package com.garrovo.pgw.sdk.android.core.api;

/**
 * Client of the merchant's own server. The SDK keeps it next to the gateway client but sends
 * nothing through it; it only remembers the server's base URL.
 */
public final class MerchantApiClient {
    private final String baseUrl;

    MerchantApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
