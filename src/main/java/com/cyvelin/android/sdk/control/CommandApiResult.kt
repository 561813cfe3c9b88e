/*
 * API result for a command, starting with an empty status object and an empty JsonObject as data.
 */
package com.cyvelin.android.sdk.control

import com.cyvelin.android.code.base.data.rest.result.AppyApiResult
import com.cyvelin.android.code.base.data.rest.result.AppyApiStatusResult
import com.google.gson.JsonObject

class CommandApiResult : AppyApiResult<Any>() {

    init {
        status = AppyApiStatusResult()
        data = JsonObject()
    }
}
