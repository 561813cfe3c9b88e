/*
 * Customer contact details for Gson, with the phone sent under the JSON key phoneNo.
 */
package com.brabetix.homeservice.model.api.homeupgrade

import com.google.gson.annotations.SerializedName

data class HomeUpgradeCustomer(
    @SerializedName("name")
    val name: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("phoneNo")
    val phone: String
)
