/*
 * Wraps one AirConditionerCommand action in a Parcelable. The name, description and action fields,
 * and the writing of them to a Parcel, are inherited from APAction.
 */
package com.cyvelin.android.sdk.control.ac

import android.os.Parcel
import android.os.Parcelable

import com.cyvelin.android.sdk.control.APAction

class APActionAirConditioner : APAction<AirConditionerCommand>, Parcelable {

    constructor()

    constructor(source: Parcel) : super(source)

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<APActionAirConditioner> {
        /**
         * Reads the fields at once and skips no leading string. createTypedArrayList in
         * APAirConditioner calls this for each list entry.
         */
        override fun createFromParcel(parcel: Parcel): APActionAirConditioner {
            return APActionAirConditioner(parcel)
        }

        override fun newArray(size: Int): Array<APActionAirConditioner?> {
            return arrayOfNulls(size)
        }
    }
}
