/*
 * Fibaro control whose actions come either from a ControlJsonModel through init or from a Parcel.
 * writeToParcel appends the action list after the base control state, and the Parcel constructor
 * reads it back in that order.
 */
package com.cyvelin.android.sdk.control.fibaro

import android.os.Parcel
import android.os.Parcelable
import com.cyvelin.android.code.data.rest.JsonModel.ControlJsonModel
import com.cyvelin.android.sdk.control.APAction
import com.cyvelin.android.sdk.control.APControl

class APFibaro  : APControl {

    var mActions: List<APActionFibaro>? = null

    constructor(source: Parcel) : super(source) {
        // Read after super(source) to mirror writeToParcel; swapping the order would misread the
        // parcel.
        mActions = source.createTypedArrayList(APActionFibaro.CREATOR)
    }

    override fun init(controlJsonModel: ControlJsonModel) {
        super.init(controlJsonModel)
        mActions = controlJsonModel.actions?.map {
            val action = APActionFibaro()
            action.name = it.getName()
            action.description = it.getDescription()
            // Matches the JSON action string to a command, e.g. "TEMP" sets FibaroCommand.TEMP; an
            // unmatched string assigns nothing.
            when (it.getAction()) {
                FibaroCommand.ON_OFF.action() -> action.action = FibaroCommand.ON_OFF
                FibaroCommand.FAN_SPEED.action() -> action.action = FibaroCommand.FAN_SPEED
                FibaroCommand.TEMP.action() -> action.action = FibaroCommand.TEMP
            }
            return@map action
        }
    }

    /**
     * Null, as after init with no JSON actions, gives an empty list.
     */
    override fun getActions(): List<APAction<*>> = mActions ?: emptyList()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeTypedList(mActions)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<APFibaro> {
        const val TYPE = "APFibaro"

        override fun createFromParcel(parcel: Parcel): APFibaro {
            // The leading type string is read and discarded
            parcel.readString()
            return APFibaro(parcel)
        }

        override fun newArray(size: Int): Array<APFibaro?> {
            return arrayOfNulls(size)
        }
    }
}
