/*
 * ApiClientFactory sends SANDBOX to the sandbox URL and anything else to production.
 */
package com.garrovo.pgw.sdk.android.enums;

/**
 * The gateway the SDK talks to: the sandbox for test payments or production for real ones.
 */
public enum APIEnvironment {
    SANDBOX,
    PRODUCTION
}
