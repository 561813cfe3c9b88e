/*
 * Order body pairing the customer with its product lines under customerInfo and products.
 */
package com.brabetix.homeservice.model.api.homeupgrade

import com.google.gson.annotations.SerializedName

data class HomeUpgradeRequest(
    @SerializedName("customerInfo")
    val customer: HomeUpgradeCustomer,
    @SerializedName("products")
    val items: List<HomeUpgradeOrderRequest>
)
