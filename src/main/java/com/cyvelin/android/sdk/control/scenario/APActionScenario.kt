/*
 * Parcelable action for scenario controls that holds a ScenarioCommand and inherits name,
 * description and action from APAction.
 */
package com.cyvelin.android.sdk.control.scenario

import android.os.Parcel
import android.os.Parcelable

import com.cyvelin.android.sdk.control.APAction

class APActionScenario : APAction<ScenarioCommand>, Parcelable {
	constructor() : super()
	constructor(source: Parcel) : super(source)
	override fun describeContents() = 0

	/**
	 * The Parcel goes straight to the constructor, and no leading string is skipped first, unlike
	 * APScenario.
	 */
	companion object CREATOR : Parcelable.Creator<APActionScenario> {
		override fun createFromParcel(parcel: Parcel): APActionScenario {
			return APActionScenario(parcel)
		}

		override fun newArray(size: Int): Array<APActionScenario?> {
			return arrayOfNulls(size)
		}
	}
}
