/*
 * Holds one control as decoded by Gson from the REST API; ControlAdapter and RoomAdapter
 * deserialize each control entry into it and pass it to ControlFactory.create. Every field is
 * nullable and stays null when its key is absent, except localId.
 */
package com.cyvelin.android.code.data.rest.JsonModel

import com.cyvelin.android.code.data.rest.JsonModel.fibaro.LocalId
import com.google.gson.annotations.SerializedName

/**
 * @see com.cyvelin.android.sdk.control.APControl
 */
class ControlJsonModel {
    /**
     * The JSON key is a Kotlin keyword, so its value is read into klass.
     */
    @SerializedName("class")
    var klass: String? = null
    var type: String? = null
    var id: String? = null
    var title: String? = null
    @SerializedName("alternate_title")
    var titleAlternate: String? = null
    var icon: String? = null
    @SerializedName("circuit_address")
    var circuitAddress: String? = null
    @SerializedName("scene_command")
    var sceneAddress: String? = null
    @SerializedName("host_address")
    var hostAddress: String? = null
    @SerializedName("local_host")
    var localhost: String? = null
    @SerializedName("local_port")
    var localport: String? = null
    @SerializedName("hc_name")
    var hcName: String? = null
    var username: String? = null
    var password: String? = null
    var status: StatusJsonModel? = null
    var actions: MutableList<ActionJsonModel>? = null
    /**
     * Starts as an empty LocalId, so an absent key still yields an empty map.
     */
    @SerializedName("local_id")
    var localId: LocalId = LocalId()
}
