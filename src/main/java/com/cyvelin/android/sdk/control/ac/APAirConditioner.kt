/*
 * Builds an air conditioner control from a ControlJsonModel and moves it through a Parcel. init
 * lets APControl fill the shared fields, then turns each JSON action into an
 * APActionAirConditioner whose command is chosen by its action string. writeToParcel writes the
 * base fields before the action list, and the Parcel constructor reads them in that same order, so
 * the two must change together.
 */
package com.cyvelin.android.sdk.control.ac

import android.os.Parcel
import android.os.Parcelable

import com.cyvelin.android.code.data.rest.JsonModel.ControlJsonModel
import com.cyvelin.android.sdk.control.APAction
import com.cyvelin.android.sdk.control.APControl

class APAirConditioner : APControl, Parcelable {

    /**
     * Null until init or the Parcel constructor sets it, and null when the JSON has no actions
     * list. A null list round-trips through writeTypedList and createTypedArrayList as null.
     */
    var mActions: List<APActionAirConditioner>? = null

    constructor()

    constructor(source: Parcel) : super(source) {
        mActions = source.createTypedArrayList(APActionAirConditioner.CREATOR)
    }

    override fun getActions(): List<APAction<*>> {
        return mActions ?: emptyList()
    }

    override fun init(controlJsonModel: ControlJsonModel) {
        super.init(controlJsonModel)
        mActions = controlJsonModel.actions?.map {
            val actionAirConditioner = APActionAirConditioner()
            actionAirConditioner.name = it.name
            actionAirConditioner.description = it.description
            val action = it.action
            // Example: "CONTROL_ON" gives ON. A string that matches neither command leaves action
            // as a new APActionAirConditioner has it.
            when (action) {
                AirConditionerCommand.ON.action() -> {
                    actionAirConditioner.action = AirConditionerCommand.ON
                }
                AirConditionerCommand.OFF.action() -> {
                    actionAirConditioner.action = AirConditionerCommand.OFF
                }
            }
            actionAirConditioner
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeTypedList(mActions)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<APAirConditioner> {
        const val TYPE = "APAirConditioner"

        override fun createFromParcel(parcel: Parcel): APAirConditioner {
            // Throws away one leading string before the fields. The Parcel constructor does not
            // skip it, so when called directly it must be given a Parcel already past that string.
            parcel.readString()
            return APAirConditioner(parcel)
        }

        override fun newArray(size: Int): Array<APAirConditioner?> {
            return arrayOfNulls(size)
        }
    }
}
