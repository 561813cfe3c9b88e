/*
 * Holds one room decoded by Gson, with its images and the raw control entries.
 */
package com.cyvelin.android.code.data.rest.JsonModel

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class RoomJsonModel {
    var id: String? = null
    var title: String? = null
    @SerializedName("alternate_title")
    var titleAlternate: String? = null
    var background: ImageJsonModel? = null
    var icon: ImageJsonModel? = null
    /**
     * Starts empty, but an explicit JSON null replaces it, so readers use orEmpty().
     */
    var controls: List<ControlJsonModel>? = ArrayList()
}
