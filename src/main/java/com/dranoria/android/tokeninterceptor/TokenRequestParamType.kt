/*
 * Chosen through ConfigInterceptor; each value selects one branch of withToken.
 */
package com.dranoria.android.tokeninterceptor

/**
 * Where ExpiredTokenInterceptor puts the token in a request: a header or a query parameter.
 */
enum class TokenRequestParamType {
    Header,
    Query
}
