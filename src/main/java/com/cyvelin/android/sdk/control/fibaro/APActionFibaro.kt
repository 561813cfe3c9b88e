/*
 * Parcelable action whose command type is FibaroCommand; fields and parcel writing come from
 * APAction, so only constructors and a CREATOR reading no type prefix are added.
 */
package com.cyvelin.android.sdk.control.fibaro

import android.os.Parcel
import android.os.Parcelable
import com.cyvelin.android.sdk.control.APAction

class APActionFibaro  : APAction<FibaroCommand> {

    constructor() : super()

    constructor(source: Parcel) : super(source)

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<APActionFibaro> {
        override fun createFromParcel(parcel: Parcel) = APActionFibaro(parcel)

        override fun newArray(size: Int) = arrayOfNulls<APActionFibaro?>(size)
    }
}
