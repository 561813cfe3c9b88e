/*
 * Generic envelope Gson fills with api_status, status and typed data blocks, each null when
 * absent.
 */
package com.cyvelin.android.code.base.data.rest.result

import com.google.gson.annotations.SerializedName

abstract class AppyApiResult<T> {

    @SerializedName("api_status")
    var apiStatus: AppyApiApiStatusResult? = null

    @SerializedName("status")
    var status: AppyApiStatusResult? = null

    @SerializedName("data")
    var data: T? = null
}
