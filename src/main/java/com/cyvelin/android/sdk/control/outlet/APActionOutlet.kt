/*
 * Outlet action carrying an OutletCommand, parceled through the inherited APAction parcel
 * constructor; the CREATOR rebuilds instances from a Parcel without skipping any leading string.
 */
package com.cyvelin.android.sdk.control.outlet

import android.os.Parcel
import android.os.Parcelable
import com.cyvelin.android.sdk.control.APAction

class APActionOutlet :
        APAction<OutletCommand>,
        Parcelable {

    constructor(parcel: Parcel) : super(parcel)

    constructor() : super()

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<APActionOutlet> {
        override fun createFromParcel(parcel: Parcel) = APActionOutlet(parcel)
        override fun newArray(size: Int) = arrayOfNulls<APActionOutlet>(size)
    }
}
