/*
 * Hardware item that implements HomeUpgrade, so its displayed name follows the app locale; Gson
 * reads the Thai name from the JSON key "name", and roomId and amount stay mutable.
 */
package com.brabetix.homeservice.model.api.homeupgrade

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HomeUpgradeHardware(
    override val id: String,
    @SerializedName("name")
    override val nameTh: String?,
    override val nameEn: String?,
    @SerializedName("image")
    val imageUrl: String? = null,
    val price: Double? = null,
    val description: String? = null,
    val attributes: Attribute? = null,
    var roomId: String? = null,
    var amount: Int = 0
) : HomeUpgrade, Parcelable {

    /**
     * Parcelable flags read from the JSON keys isMultiple and isFundamental, false unless given.
     */
    @Parcelize
    data class Attribute(
        @SerializedName("isMultiple")
        val multiple: Boolean = false,
        @SerializedName("isFundamental")
        val fundamental: Boolean = false
    ) : Parcelable
}
