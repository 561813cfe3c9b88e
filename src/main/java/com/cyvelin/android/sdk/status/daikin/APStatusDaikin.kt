/*
 * Flat Gson model of a unit's temperature, fan, mode and power state. Every value, numeric ones
 * included, arrives as a nullable string, and unlike APStatus it has no range or actions.
 */
package com.cyvelin.android.sdk.status.daikin

import com.google.gson.annotations.SerializedName

class APStatusDaikin {
    @SerializedName("address")
    var address: String? = null
    @SerializedName("temp")
    var temp: String? = null
    @SerializedName("fan_speed")
    var fanSpeed: String? = null
    @SerializedName("fan_direction")
    var fanDirection: String? = null
    @SerializedName("operation_mode")
    var operationMode: String? = null
    @SerializedName("on_off")
    var onOff: String? = null
    @SerializedName("title")
    var title: String? = null
}
