/*
 * Wraps one BlindCommand action in a Parcelable. The name, description and action fields, and the
 * writing of them to a Parcel, are inherited from APAction.
 */
package com.cyvelin.android.sdk.control.blind

import android.os.Parcel
import android.os.Parcelable

import com.cyvelin.android.sdk.control.APAction

class APActionBlind : APAction<BlindCommand>, Parcelable {

    constructor()

    constructor(source: Parcel) : super(source)

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<APActionBlind> {
        /**
         * Reads the fields at once, with no leading string to skip, as APBlind's
         * createTypedArrayList expects.
         */
        override fun createFromParcel(parcel: Parcel): APActionBlind {
            return APActionBlind(parcel)
        }

        override fun newArray(size: Int): Array<APActionBlind?> {
            return arrayOfNulls(size)
        }
    }
}
