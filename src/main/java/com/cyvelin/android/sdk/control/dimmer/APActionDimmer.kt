/*
 * Binds an APAction to DimmerCommand values and makes it Parcelable, so that APDimmer can write
 * and read a list of these actions.
 */
package com.cyvelin.android.sdk.control.dimmer

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.cyvelin.android.sdk.control.APAction

class APActionDimmer : APAction<DimmerCommand>, Parcelable {

    @SuppressLint("ParcelCreator")
    class CREATOR : Parcelable.Creator<APActionDimmer> {
        /**
         * Unlike APDimmer's creator, this one skips no leading string: the Parcel constructor
         * hands the whole record to the APAction superclass.
         */
        override fun createFromParcel(parcel: Parcel): APActionDimmer {
            return APActionDimmer(parcel)
        }

        override fun newArray(size: Int): Array<APActionDimmer?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = CREATOR()
    }

    constructor()

    constructor(source: Parcel) : super(source)

    override fun describeContents(): Int {
        return 0
    }
}
