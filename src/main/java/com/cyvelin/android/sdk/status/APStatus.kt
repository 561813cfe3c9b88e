/*
 * Generic Gson model of a device status. T is the action type, shared by the available_actions
 * list and last_action, and each subclass fixes T and forwards the control-based constructor.
 */
package com.cyvelin.android.sdk.status

import com.cyvelin.android.sdk.control.APControl
import com.google.gson.annotations.SerializedName

abstract class APStatus<T> {
    @SerializedName("id")
    var id: String? = null
    @SerializedName("title")
    var title: String? = null
    @SerializedName("alternate_title")
    var titleAlternate: String? = null
    @SerializedName("min_value")
    var minValue: String? = null
    @SerializedName("max_value")
    var maxValue: String? = null
    @SerializedName("current_value")
    var currentValue: String? = null
    @SerializedName("available_actions")
    var availableAction: List<T>? = ArrayList()
    @SerializedName("last_action")
    var lastAction: T? = null

    constructor()
    /**
     * Builds a status locally from a control and a value. Identity fields come from the control
     * and the range is fixed at 0 to 1, which APStatusDimmer then widens.
     */
    constructor(control: APControl, value: String) {
        id = control.id
        title = control.title
        titleAlternate = control.titleAlternate
        minValue = "0"
        maxValue = "1"
        currentValue = value
    }
}
