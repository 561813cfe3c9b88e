/*
 * Carries six nullable Daikin status strings, which Gson binds to the snake_case keys named in
 * SerializedName, and moves them through a Parcel. writeToParcel and the Parcel constructor handle
 * the fields in one fixed order: temperature, on/off, address, fan speed, fan direction, operation
 * mode.
 */
package com.cyvelin.android.sdk.control.daikin

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class APDaikinStatus() : Parcelable {
    @SuppressLint("ParcelCreator")
    class CREATOR : Parcelable.Creator<APDaikinStatus> {
        override fun createFromParcel(parcel: Parcel): APDaikinStatus {
            return APDaikinStatus(parcel)
        }

        override fun newArray(size: Int): Array<APDaikinStatus?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Parcel looks up this static CREATOR field to rebuild the class, for example when
         * APDaikin calls readParcelable.
         */
        @JvmField
        val CREATOR = CREATOR()
    }

    @SerializedName("temperature")
    var temperature: String? = null

    @SerializedName("on_off")
    var onOff: String? = null

    @SerializedName("address")
    var address: String? = null

    @SerializedName("fan_speed")
    var fanSpeed: String? = null

    @SerializedName("fan_direction")
    var fanDirection: String? = null

    @SerializedName("operation_mode")
    var operationMode: String? = null

    /**
     * The reads must match the write order exactly, since swapping two lines swaps those values
     * without any error. Null strings come back as null.
     */
    constructor(source: Parcel) : this() {
        temperature = source.readString()
        onOff = source.readString()
        address = source.readString()
        fanSpeed = source.readString()
        fanDirection = source.readString()
        operationMode = source.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(temperature)
        dest.writeString(onOff)
        dest.writeString(address)
        dest.writeString(fanSpeed)
        dest.writeString(fanDirection)
        dest.writeString(operationMode)
    }

    override fun describeContents(): Int {
        return 0
    }
}
