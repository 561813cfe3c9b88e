/*
 * Base request form whose headers and params are seeded at construction from the AppySDK
 * singleton's current values. Subclasses may override the create methods, the param helpers and
 * isValid, which here always passes.
 */
package com.cyvelin.android.code.data.rest.form

import com.cyvelin.android.code.data.rest.params.ParamsMap
import com.cyvelin.android.sdk.AppySDK

open class AppyForm {
    var headers: HashMap<String, String> = createHeaders()
    /**
     * A null from an overriding createParams falls back to an empty ParamsMap.
     */
    var params: ParamsMap = createParams() ?: ParamsMap()

    open val isValid: Boolean
        get() = true

    open fun addParam(key: String, value: String) {
        params?.put(key, value)
    }

    open fun removeParam(key: String) {
        params?.remove(key)
    }

    open fun createParams(): ParamsMap? {
        val params = ParamsMap()
        // Pin and unit are added only when the SDK has them set.
        AppySDK.instance().pin?.let { params.put("pin_code", it) }
        AppySDK.instance().unit?.let { params.put("unit", it) }
        return params
    }

    open fun createHeaders(): HashMap<String, String> {
        val headers = HashMap<String, String>()
        AppySDK.instance().apiKey?.let { headers.put("appy_api_key", it) }
        AppySDK.instance().appKey?.let { headers.put("appy_app_key", it) }
        return headers
    }
}
