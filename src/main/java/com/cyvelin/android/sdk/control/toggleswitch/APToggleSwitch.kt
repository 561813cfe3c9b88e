/*
 * Builds a toggle-switch control from a ControlJsonModel and moves it through a Parcel. init maps
 * each JSON action to an APActionToggleSwitch. The Parcel holds the base APControl fields followed
 * by the action list. CREATOR drops one leading string before the constructor reads them back.
 */
package com.cyvelin.android.sdk.control.toggleswitch

import android.os.Parcel
import android.os.Parcelable

import com.cyvelin.android.code.data.rest.JsonModel.ControlJsonModel
import com.cyvelin.android.sdk.control.APAction
import com.cyvelin.android.sdk.control.APControl

class APToggleSwitch : APControl, Parcelable {
	var mActionToggles: List<APActionToggleSwitch>? = null

	override fun getActions(): List<APAction<*>> {
		return mActionToggles ?: emptyList()
	}

	constructor() : super()

	constructor(source: Parcel) : super(source) {
		// This read must come after super(source), because writeToParcel writes the list after the
		// base fields. A null list that was written comes back as null.
		mActionToggles = source.createTypedArrayList(APActionToggleSwitch.CREATOR)
	}

	override fun init(controlJsonModel: ControlJsonModel) {
		super.init(controlJsonModel)
		mActionToggles = controlJsonModel.actions?.map { actionJsonModel ->
			APActionToggleSwitch().apply {
				name = actionJsonModel.name
				description = actionJsonModel.description
				// CONTROL_OFF maps to OFF and CONTROL_ON maps to ON. For any other string, name
				// and description are still set but no command is.
				when (actionJsonModel.action) {
					ToggleSwitchCommand.OFF.action() -> {
						action = ToggleSwitchCommand.OFF
					}
					ToggleSwitchCommand.ON.action() -> {
						action = ToggleSwitchCommand.ON
					}
				}
			}
		}
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		super.writeToParcel(dest, flags)
		dest.writeTypedList(mActionToggles)
	}

	override fun describeContents() = 0

	companion object CREATOR : Parcelable.Creator<APToggleSwitch> {
		const val TYPE = "APToggleSwitch"

		override fun createFromParcel(parcel: Parcel): APToggleSwitch {
			// The constructor does not skip this string, so the string has to be consumed here
			// before APToggleSwitch(parcel) reads the base fields.
			parcel.readString() // delete type
			return APToggleSwitch(parcel)
		}

		override fun newArray(size: Int): Array<APToggleSwitch?> {
			return arrayOfNulls(size)
		}
	}
}
