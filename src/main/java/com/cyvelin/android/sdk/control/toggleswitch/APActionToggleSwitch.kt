/*
 * Parcelable action for toggle-switch controls that holds a ToggleSwitchCommand and inherits name,
 * description and action from APAction.
 */
package com.cyvelin.android.sdk.control.toggleswitch

import android.os.Parcel
import android.os.Parcelable

import com.cyvelin.android.sdk.control.APAction

class APActionToggleSwitch : APAction<ToggleSwitchCommand>, Parcelable {
	constructor() : super()
	constructor(source: Parcel) : super(source)
	override fun describeContents() = 0

	/**
	 * The Parcel goes straight to the constructor, and no leading string is skipped first, unlike
	 * APToggleSwitch.
	 */
	companion object CREATOR : Parcelable.Creator<APActionToggleSwitch> {
		override fun createFromParcel(parcel: Parcel): APActionToggleSwitch {
			return APActionToggleSwitch(parcel)
		}

		override fun newArray(size: Int): Array<APActionToggleSwitch?> {
			return arrayOfNulls(size)
		}
	}
}
