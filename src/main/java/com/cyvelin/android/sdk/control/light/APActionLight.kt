/*
 * Parcelable action whose command type is LightCommand; fields and parcel writing come from
 * APAction, so only the constructors and a CREATOR reading no type prefix are added.
 */
package com.cyvelin.android.sdk.control.light

import android.os.Parcel
import android.os.Parcelable
import com.cyvelin.android.sdk.control.APAction

class APActionLight : APAction<LightCommand> {

    constructor() : super()

    constructor(source: Parcel) : super(source)

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<APActionLight> {
        override fun createFromParcel(parcel: Parcel) = APActionLight(parcel)

        override fun newArray(size: Int) = arrayOfNulls<APActionLight?>(size)
    }
}
