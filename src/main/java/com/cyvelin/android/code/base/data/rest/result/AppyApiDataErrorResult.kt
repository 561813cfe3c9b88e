/*
 * Error payload read by Gson; error stays empty when absent.
 */
package com.cyvelin.android.code.base.data.rest.result

import com.google.gson.annotations.SerializedName

class AppyApiDataErrorResult {

    @SerializedName("error")
    val error: String = ""
}
