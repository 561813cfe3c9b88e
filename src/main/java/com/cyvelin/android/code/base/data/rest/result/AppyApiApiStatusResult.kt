/*
 * Holds the API status block Gson reads from a response.
 */
package com.cyvelin.android.code.base.data.rest.result

import com.google.gson.annotations.SerializedName

import java.util.Date

class AppyApiApiStatusResult {

    @SerializedName("deprecation_date")
    var deprecationDate: Date? = null
        private set

    /**
     * Kept as text defaulting to "false", so callers compare strings, not booleans.
     */
    @SerializedName("deprecated")
    val deprecated: String = "false"

    @SerializedName("message")
    val message: String = ""
}
