/*
 * Builds a dimmer control's list of APActionDimmer entries and moves it through a Parcel. init
 * runs the superclass init first. It then either creates one action per DimmerCommand, or matches
 * each action in the JSON model to a DimmerCommand by its action() string. getActions exposes the
 * list and turns a null list into an empty one. writeToParcel and the Parcel constructor both
 * handle the superclass fields before the typed action list, and those two orders must stay
 * matched.
 */
package com.cyvelin.android.sdk.control.dimmer

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.cyvelin.android.code.data.rest.JsonModel.ControlJsonModel
import com.cyvelin.android.sdk.control.APAction
import com.cyvelin.android.sdk.control.APControl
import java.util.ArrayList

class APDimmer : APControl, Parcelable {
    @SuppressLint("ParcelCreator")
    class CREATOR : Parcelable.Creator<APDimmer> {
        /**
         * Expects one string before the superclass fields; if it were not skipped, every field
         * after it would be misread.
         */
        override fun createFromParcel(parcel: Parcel): APDimmer {
            // Skip the leading type string
            parcel.readString()
            return APDimmer(parcel)
        }

        override fun newArray(size: Int): Array<APDimmer?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = CREATOR()
        const val TYPE: String = "APDimmer"
    }

    /**
     * Null when init took the JSON branch and the model had no action list, or when it was read
     * from a Parcel that held a null list.
     */
    var mActions: List<APActionDimmer>? = null

    constructor()

    constructor(source: Parcel) : super(source) {
        // Pairs with writeTypedList in writeToParcel. Each element is rebuilt with
        // APActionDimmer.CREATOR, and a list written as null reads back as null.
        mActions = source.createTypedArrayList(APActionDimmer.CREATOR)
    }

    override fun init(controlJsonModel: ControlJsonModel) {
        super.init(controlJsonModel)
        mActions = if (this.isFibaroModel()) {
            // Builds one action per command in declaration order, OFF through DIMMER100, twelve in
            // all. Only action is set, so name and description keep their defaults.
            val dimmerCommands = DimmerCommand.values()
            val actions = ArrayList<APActionDimmer>(dimmerCommands.size)
            for (dimmerCommand in dimmerCommands) {
                val action = APActionDimmer()
                action.action = dimmerCommand
                actions.add(action)
            }
            actions
        } else {
            // When controlJsonModel.actions is null, the let block does not run and mActions
            // becomes null.
            controlJsonModel.actions?.let { modelList ->
                val actions = ArrayList<APActionDimmer>(modelList.size)
                for (actionJsonModel in modelList) {
                    val action = APActionDimmer()
                    action.name = actionJsonModel.name
                    action.description = actionJsonModel.description
                    val actionJsonModelAction = actionJsonModel.action
                    // Matching is exact and case-sensitive. "DIMMER_50" maps to DIMMER50, while
                    // "dimmer_50" or any unknown string matches no branch. In that case action is
                    // not assigned, but the entry is still added.
                    when {
                        actionJsonModelAction == DimmerCommand.OFF.action() -> {
                            action.action = DimmerCommand.OFF
                        }
                        actionJsonModelAction == DimmerCommand.ON.action() -> {
                            action.action = DimmerCommand.ON
                        }
                        actionJsonModelAction == DimmerCommand.DIMMER10.action() -> {
                            action.action = DimmerCommand.DIMMER10
                        }
                        actionJsonModelAction == DimmerCommand.DIMMER20.action() -> {
                            action.action = DimmerCommand.DIMMER20
                        }
                        actionJsonModelAction == DimmerCommand.DIMMER30.action() -> {
                            action.action = DimmerCommand.DIMMER30
                        }
                        actionJsonModelAction == DimmerCommand.DIMMER40.action() -> {
                            action.action = DimmerCommand.DIMMER40
                        }
                        actionJsonModelAction == DimmerCommand.DIMMER50.action() -> {
                            action.action = DimmerCommand.DIMMER50
                        }
                        actionJsonModelAction == DimmerCommand.DIMMER60.action() -> {
                            action.action = DimmerCommand.DIMMER60
                        }
                        actionJsonModelAction == DimmerCommand.DIMMER70.action() -> {
                            action.action = DimmerCommand.DIMMER70
                        }
                        actionJsonModelAction == DimmerCommand.DIMMER80.action() -> {
                            action.action = DimmerCommand.DIMMER80
                        }
                        actionJsonModelAction == DimmerCommand.DIMMER90.action() -> {
                            action.action = DimmerCommand.DIMMER90
                        }
                        actionJsonModelAction == DimmerCommand.DIMMER100.action() -> {
                            action.action = DimmerCommand.DIMMER100
                        }
                    }
                    actions.add(action)
                }
                actions
            }
        }
    }

    override fun getActions(): List<APAction<*>> {
        // A null mActions gives an empty list, so callers never receive null.
        return mActions ?: emptyList()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Written after the superclass fields, matching the read order in the Parcel constructor.
        dest.writeTypedList(mActions)
    }

    override fun describeContents(): Int {
        return 0
    }
}
