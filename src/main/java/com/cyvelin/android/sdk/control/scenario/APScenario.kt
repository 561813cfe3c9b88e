/*
 * Builds a scenario control from a ControlJsonModel and moves it through a Parcel. init fills the
 * base APControl fields and then turns each JSON action into an APActionScenario. writeToParcel
 * writes the base fields and then the action list, and the constructor reads them back in that
 * order.
 */
package com.cyvelin.android.sdk.control.scenario

import android.os.Parcel
import android.os.Parcelable

import com.cyvelin.android.code.data.rest.JsonModel.ControlJsonModel
import com.cyvelin.android.sdk.control.APAction
import com.cyvelin.android.sdk.control.APControl

class APScenario : APControl, Parcelable {

	var mActions: List<APActionScenario>? = null

	override fun getActions(): List<APAction<*>> {
		return mActions ?: emptyList()
	}

	constructor() : super()

	constructor(source: Parcel) : super(source) {
		mActions = source.createTypedArrayList(APActionScenario.CREATOR)
	}

	override fun init(controlJsonModel: ControlJsonModel) {
		super.init(controlJsonModel)
		// If the JSON has no actions list, mActions stays null, and getActions then reports an
		// empty list.
		mActions = controlJsonModel.actions?.map { actionJsonModel ->
			val action = APActionScenario()
			action.name = actionJsonModel.name
			action.description = actionJsonModel.description
			// Only ACTIVATE_SCENE is matched. For any other string, name and description are still
			// copied but this code assigns no command.
			when (actionJsonModel.action) {
				ScenarioCommand.ACTIVATE.action() -> {
					action.action = ScenarioCommand.ACTIVATE
				}
			}
			return@map action
		}
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		super.writeToParcel(dest, flags)
		dest.writeTypedList(mActions)
	}

	override fun describeContents() = 0

	companion object CREATOR : Parcelable.Creator<APScenario> {
		const val TYPE = "APScenario"

		override fun createFromParcel(parcel: Parcel): APScenario {
			// The constructor does not skip this string, so calling APScenario(parcel) directly on
			// the same data would start reading one string too early.
			parcel.readString() // delete type
			return APScenario(parcel)
		}

		override fun newArray(size: Int): Array<APScenario?> {
			return arrayOfNulls(size)
		}
	}
}
