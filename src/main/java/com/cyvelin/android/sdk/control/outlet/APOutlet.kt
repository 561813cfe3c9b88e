/*
 * Outlet control that turns the actions of a ControlJsonModel into APActionOutlet objects and
 * carries them across a Parcel. init fills the base control first, then maps each action string
 * onto an OutletCommand. Parceling writes the base control's data followed by the typed action
 * list, and the Parcel constructor reads them back in the same order.
 */
package com.cyvelin.android.sdk.control.outlet

import android.os.Parcel
import android.os.Parcelable
import com.cyvelin.android.code.data.rest.JsonModel.ControlJsonModel
import com.cyvelin.android.sdk.control.APAction
import com.cyvelin.android.sdk.control.APControl

class APOutlet :
        APControl,
        Parcelable {

    // Type identifier
    companion object CREATOR : Parcelable.Creator<APOutlet> {

        const val TYPE = "APOutlet"

        // Builder for creating APOutlet from Parcel
        override fun createFromParcel(parcel: Parcel): APOutlet {
            // Reads and drops one string ahead of the control's data before the Parcel constructor
            // runs; building through APOutlet(parcel) directly does not skip it.
            parcel.readString()
            return APOutlet(parcel)
        }

        // Builder for creating array of APOutlets from Parcels
        override fun newArray(size: Int) = arrayOfNulls<APOutlet>(size)

    }

    var mActions: List<APActionOutlet>? = null

    override fun getActions(): List<APAction<*>> = mActions ?: emptyList()

    override fun init(controlJsonModel: ControlJsonModel) {
        super.init(controlJsonModel)
        // A null action list in the model leaves mActions null, and getActions then returns an
        // empty list.
        mActions = controlJsonModel.actions?.map {
            APActionOutlet().apply {
                name = it.name
                description = it.description
                // Exact match only: "CONTROL_ON" gives ON, "CONTROL_OFF" gives OFF, and any other
                // string leaves action unset.
                when(it.action) {
                    OutletCommand.OFF.action() -> {
                        // Apply COMMAND to action object
                        action = OutletCommand.OFF
                    }
                    OutletCommand.ON.action() -> {
                        // Apply COMMAND to action object
                        action = OutletCommand.ON
                    }
                }
            }
        }
    }
    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        // Read list of actions from parcel
        mActions = parcel.createTypedArrayList(APActionOutlet.CREATOR)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeTypedList(mActions)
    }

    override fun describeContents() = 0
}
