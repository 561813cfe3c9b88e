/*
 * Server environments the SDK can target; MEAEnergy starts on STAGING until setEnv is called.
 */
package com.fenriria.energysdk.common;

public enum Env {
    QA,
    STAGING,
    PRODUCTION
}
