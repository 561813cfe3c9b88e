/*
 * Holds a Daikin control. init copies the six status fields out of a ControlJsonModel into a new
 * APDaikinStatus, and the Parcelable code moves the same data through a Parcel. The superclass
 * fields are written and read first, then the string list, then the status, so writeToParcel and
 * the Parcel constructor must keep that order.
 */
package com.cyvelin.android.sdk.control.daikin

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.cyvelin.android.code.data.rest.JsonModel.ControlJsonModel
import com.cyvelin.android.sdk.control.APAction
import com.cyvelin.android.sdk.control.APControl
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class APDaikin : APControl, Parcelable {
    @SuppressLint("ParcelCreator")
    class CREATOR : Parcelable.Creator<APDaikin> {
        /**
         * The Parcel must hold one string ahead of the superclass fields, or every later read is
         * shifted.
         */
        override fun createFromParcel(parcel: Parcel): APDaikin {
            // Skip the leading type string
            parcel.readString()
            return APDaikin(parcel)
        }

        override fun newArray(size: Int): Array<APDaikin?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = CREATOR()
        /**
         * TYPE here is "APDaikin", distinct from the string APDimmer uses, so the two controls
         * can be told apart.
         */
        const val TYPE: String = "APDaikin"
    }

    /**
     * init sets this to a new empty list, and getActions does not read it.
     */
    var mAction: List<String>? = null
    @SerializedName("status")
    var status :APDaikinStatus? = null

    constructor()

    constructor(source: Parcel) : super(source) {
        mAction = source.createStringArrayList()
        // readParcelable uses this class loader to find APDaikinStatus.CREATOR, and a status
        // written as null by writeParcelable reads back as null.
        status = source.readParcelable(APDaikinStatus::class.java.classLoader);
    }

    override fun init(controlJsonModel: ControlJsonModel) {
        super.init(controlJsonModel)
        mAction = ArrayList<String>()

        status = APDaikinStatus()
        // If controlJsonModel.status is null, each of these six fields stays null, but status
        // itself is still a non-null object.
        status?.temperature = controlJsonModel.status?.temperature
        status?.onOff = controlJsonModel.status?.onOff
        status?.address = controlJsonModel.status?.address
        status?.fanSpeed = controlJsonModel.status?.fanSpeed
        status?.fanDirection = controlJsonModel.status?.fanDirection
        status?.operationMode = controlJsonModel.status?.operationMode
    }

    override fun getActions(): List<APAction<*>> {
        return emptyList()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeStringList(mAction)
        dest.writeParcelable(status, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
