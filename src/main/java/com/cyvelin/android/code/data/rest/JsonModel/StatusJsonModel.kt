/*
 * Holds a control's status as strings; Gson fills it as ControlJsonModel.status, mapping
 * snake_case keys to these properties and leaving absent keys null.
 */
package com.cyvelin.android.code.data.rest.JsonModel

import com.google.gson.annotations.SerializedName

class StatusJsonModel {
    var temperature: String? = null
    @SerializedName("on_off")
    var onOff: String? = null
    var address: String? = null
    @SerializedName("operation_mode")
    var operationMode: String? = null
    @SerializedName("fan_speed")
    var fanSpeed: String? = null
    @SerializedName("fan_direction")
    var fanDirection: String? = null
}
