/*
 * One order line, a room number and product code with a quantity, made Parcelable by hand so it
 * can pass between Android components; Gson writes it as roomNo, productCode and amount.
 */
package com.brabetix.homeservice.model.api.homeupgrade

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HomeUpgradeOrderRequest(
    @SerializedName("roomNo")
    val roomId: String? = null,
    @SerializedName("productCode")
    val hardwareId: String? = null,
    val amount: Int = 0
) : Parcelable {

    /**
     * Reads fields in the exact order writeToParcel writes them; changing one order without the
     * other mixes up the values.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(roomId)
        writeString(hardwareId)
        writeInt(amount)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeUpgradeOrderRequest> = object : Parcelable.Creator<HomeUpgradeOrderRequest> {
            override fun createFromParcel(source: Parcel): HomeUpgradeOrderRequest = HomeUpgradeOrderRequest(source)
            // Slots start null until the framework fills them.
            override fun newArray(size: Int): Array<HomeUpgradeOrderRequest?> = arrayOfNulls(size)
        }
    }
}
