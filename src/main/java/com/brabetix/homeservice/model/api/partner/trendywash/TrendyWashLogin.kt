/*
 * Gson serializes mobileNo under the JSON key mobileno; both fields are required.
 */
package com.brabetix.homeservice.model.api.partner.trendywash

import com.google.gson.annotations.SerializedName

data class TrendyWashLogin(
        @SerializedName("mobileno")
        val mobileNo: String,
        val password: String
)
