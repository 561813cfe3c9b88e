/*
 * Process-wide settings read by ExpiredTokenInterceptor on every request; with private setters,
 * initTokenParamTypeToRequest is the only way to change them.
 */
package com.dranoria.android.tokeninterceptor

/**
 * How ExpiredTokenInterceptor sends the token: as which kind of parameter and under which name.
 * Until set, it goes in the "Authorization" header.
 */
object ConfigInterceptor {

    /**
     * Volatile, so a change is seen by interceptors on OkHttp's threads.
     */
    @Volatile
    var paramType: TokenRequestParamType = TokenRequestParamType.Header
        private set

    @Volatile
    var paramName: String = "Authorization"
        private set

    fun initTokenParamTypeToRequest(type: TokenRequestParamType, name: String) {
        paramType = type
        paramName = name
    }
}
