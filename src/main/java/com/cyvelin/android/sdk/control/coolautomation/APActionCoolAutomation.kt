/*
 * Wraps one CoolAutomationCommand action in a Parcelable. The name, description and action fields,
 * and their Parcel writing, come from APAction.
 */
package com.cyvelin.android.sdk.control.coolautomation

import android.os.Parcel
import android.os.Parcelable

import com.cyvelin.android.sdk.control.APAction

class APActionCoolAutomation : APAction<CoolAutomationCommand>, Parcelable {

    constructor()

    constructor(source: Parcel) : super(source)

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<APActionCoolAutomation> {
        override fun createFromParcel(parcel: Parcel): APActionCoolAutomation {
            // Reads the fields directly from the current Parcel position, with no leading string
            // skipped.
            return APActionCoolAutomation(parcel)
        }

        override fun newArray(size: Int): Array<APActionCoolAutomation?> {
            return arrayOfNulls(size)
        }
    }
}
