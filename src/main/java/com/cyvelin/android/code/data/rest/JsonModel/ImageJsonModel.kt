/*
 * Holds one image's string values per size, filled by Gson from the prefixed keys; RoomJsonModel
 * uses it for icon and background, and RoomAdapter copies each size across.
 */
package com.cyvelin.android.code.data.rest.JsonModel

import com.google.gson.annotations.SerializedName

/**
 * @see com.cyvelin.android.sdk.control.APImage
 */
class ImageJsonModel {
    @SerializedName("ah_thumb")
    var thumb: String? = null
    @SerializedName("ah_small")
    var small: String? = null
    @SerializedName("ah_medium")
    var medium: String? = null
    @SerializedName("ah_large")
    var large: String? = null
    @SerializedName("ah_xlarge")
    var xLarge: String? = null
    @SerializedName("ah_xxlarge")
    var xxLarge: String? = null
    var original: String? = null
}
