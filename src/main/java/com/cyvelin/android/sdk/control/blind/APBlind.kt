/*
 * Builds a blind control from a ControlJsonModel and moves it through a Parcel. init lets
 * APControl fill the shared fields, then maps each JSON action to an APActionBlind by matching its
 * action string against the three BlindCommand strings. Writing and reading both handle the base
 * fields before the action list, so their order must match.
 */
package com.cyvelin.android.sdk.control.blind

import android.os.Parcel
import android.os.Parcelable

import com.cyvelin.android.code.data.rest.JsonModel.ControlJsonModel
import com.cyvelin.android.sdk.control.APAction
import com.cyvelin.android.sdk.control.APControl

class APBlind : APControl, Parcelable {

    /**
     * Null before init or Parcel reading, and null when the JSON has no actions. getActions then
     * returns an empty list.
     */
    var mActions: List<APActionBlind>? = null

    constructor()

    constructor(source: Parcel) : super(source) {
        mActions = source.createTypedArrayList(APActionBlind.CREATOR)
    }

    override fun getActions(): List<APAction<*>> {
        return mActions ?: emptyList()
    }

    override fun init(controlJsonModel: ControlJsonModel) {
        super.init(controlJsonModel)
        mActions = controlJsonModel.actions?.map {
            val actionBlind = APActionBlind()
            actionBlind.name = it.name
            actionBlind.description = it.description
            val action = it.action
            // Example: "BLIND_STOP" gives STOP. Any other unmatched string leaves action as a new
            // APActionBlind has it.
            when (action) {
                BlindCommand.ON.action() -> {
                    actionBlind.action = BlindCommand.ON
                }
                BlindCommand.OFF.action() -> {
                    actionBlind.action = BlindCommand.OFF
                }
                BlindCommand.STOP.action() -> {
                    actionBlind.action = BlindCommand.STOP
                }
            }
            actionBlind
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeTypedList(mActions)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<APBlind> {
        const val TYPE = "APBlind"

        override fun createFromParcel(parcel: Parcel): APBlind {
            // Throws away one leading string before the fields. The Parcel constructor itself does
            // not skip it.
            parcel.readString()
            return APBlind(parcel)
        }

        override fun newArray(size: Int): Array<APBlind?> {
            return arrayOfNulls(size)
        }
    }
}
