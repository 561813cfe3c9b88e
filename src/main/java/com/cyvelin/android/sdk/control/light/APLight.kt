/*
 * Light control whose actions come from a ControlJsonModel through init or from a Parcel. Unlike
 * APFibaro it also has a no-argument constructor, so it can be built empty and filled by init.
 */
package com.cyvelin.android.sdk.control.light

import android.os.Parcel
import android.os.Parcelable
import com.cyvelin.android.code.data.rest.JsonModel.ControlJsonModel
import com.cyvelin.android.sdk.control.APAction
import com.cyvelin.android.sdk.control.APControl

class APLight  : APControl {

    var mActions: List<APActionLight>? = null

    constructor() : super()

    constructor(source: Parcel) : super(source) {
        // Read after super(source) because writeToParcel writes the list after the base state.
        mActions = source.createTypedArrayList(APActionLight.CREATOR)
    }

    override fun init(controlJsonModel: ControlJsonModel) {
        super.init(controlJsonModel)
        mActions = controlJsonModel.actions?.map {
            val action = APActionLight()
            action.name = it.getName()
            action.description = it.getDescription()
            // Matches the JSON action string: "CONTROL_ON" sets LightCommand.ON, "CONTROL_OFF"
            // sets OFF, anything else assigns nothing.
            when (it.getAction()) {
                LightCommand.OFF.action() -> action.action = LightCommand.OFF
                LightCommand.ON.action() -> action.action = LightCommand.ON
            }
            return@map action
        }
    }

    /**
     * Empty list when actions is null, including before init runs.
     */
    override fun getActions(): List<APAction<*>> = mActions ?: emptyList()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeTypedList(mActions)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<APLight> {
        const val TYPE = "APLight"

        override fun createFromParcel(parcel: Parcel): APLight {
            // The leading type string is read and discarded
            parcel.readString()
            return APLight(parcel)
        }

        override fun newArray(size: Int): Array<APLight?> {
            return arrayOfNulls(size)
        }
    }
}
