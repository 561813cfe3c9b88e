/*
 * Remote control whose actions are APActionRemoteControl objects, each filled from its own action
 * model so it can carry device-specific parameters. Parceling writes the base control's data and
 * then the typed action list, and createFromParcel skips one leading string before the constructor
 * reads them back.
 */
package com.cyvelin.android.sdk.control.remotecontrol

import android.os.Parcel
import android.os.Parcelable
import com.cyvelin.android.code.data.rest.JsonModel.ControlJsonModel
import com.cyvelin.android.sdk.control.APAction
import com.cyvelin.android.sdk.control.APControl

/**
 * Remote control whose actions carry device-specific parameters.
 */
class APRemoteControl : APControl, Parcelable {

    var mActions: List<APActionRemoteControl>? = null

    override fun getActions(): List<APAction<*>> = mActions ?: emptyList()

    override fun init(controlJsonModel: ControlJsonModel) {
        super.init(controlJsonModel)
        // A null action list in the model leaves mActions null, and getActions then returns an
        // empty list.
        mActions = controlJsonModel.actions?.map {
            APActionRemoteControl().apply {
                init(it)
            }
        }
    }


    // Type identifier
    companion object CREATOR : Parcelable.Creator<APRemoteControl> {
        const val TYPE = "APRemoteControl"
        // Builder for creating APRemoteControl from parcel
        override fun createFromParcel(parcel: Parcel): APRemoteControl {
            // Reads and drops one string before the constructor runs; calling
            // APRemoteControl(parcel) directly does not skip it.
            parcel.readString()
            return APRemoteControl(parcel)
        }

        // Builder for creating array of APRemoteControl from Parcels
        override fun newArray(size: Int) = arrayOfNulls<APRemoteControl>(size)

    }

    constructor(parcel: Parcel) : super(parcel) {
        // Read list of actions from parcel
        mActions = parcel.createTypedArrayList(APActionRemoteControl.CREATOR)
    }

    constructor() : super()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeTypedList(mActions)
    }

    override fun describeContents() = 0
}
