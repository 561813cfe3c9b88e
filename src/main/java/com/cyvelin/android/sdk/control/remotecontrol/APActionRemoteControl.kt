/*
 * Remote control action that copies name, description and action from an ActionJsonModel and, when
 * local actions are present, their command, device type and device id. For four exact pairs of
 * command and device type it builds a map from readable labels to Fibaro command strings, which
 * getParameters lists and convertParameter resolves. The map and the three strings are parceled
 * after the base action fields and read back in the same order.
 */
package com.cyvelin.android.sdk.control.remotecontrol

import android.os.Parcel
import android.os.Parcelable
import com.cyvelin.android.code.data.rest.JsonModel.ActionJsonModel
import com.cyvelin.android.sdk.control.APAction
import com.cyvelin.android.sdk.control.fibaro.FibaroFanSpeedCommand
import com.cyvelin.android.sdk.control.fibaro.FibaroOnOffCommand
import com.cyvelin.android.sdk.control.fibaro.FibaroOperationModeCommand
import com.cyvelin.android.sdk.control.fibaro.FibaroTemperatureCommand

class APActionRemoteControl : APAction<String>, Parcelable {

    /**
     * Label to command string; stays null unless one of the matching branches in init assigns it.
     */
    internal var parameters : HashMap<String,String>? = null
    internal var deviceId : String? = null
    internal var deviceType : String? = null
    internal var localCommand : String? = null

    fun init(actionJsonModel: ActionJsonModel) {
        name = actionJsonModel.name
        description = actionJsonModel.description
        action = actionJsonModel.action

        // If localActions is null, the three local fields and parameters keep their previous
        // values, which are null for a new instance.
        actionJsonModel.localActions?.apply {
            localCommand = command
            this@APActionRemoteControl.deviceType = this.deviceType
            this@APActionRemoteControl.deviceId = this.deviceId

            // One map is filled by whichever branch matches; if none match, it is discarded and
            // parameters is left unchanged.
            val parameters = HashMap<String, String>()

            // All comparisons are case sensitive, so "setmode" or "on" match nothing; a setMode
            // action that is neither ON nor OFF gets no parameters.
            if (command.equals("setMode", ignoreCase = false) &&
                    this.deviceType.equals("com.fibaro.operatingMode", ignoreCase = false) &&
                    actionJsonModel.action.equals("ON", ignoreCase = false)) {
                parameters["heat"] = FibaroOperationModeCommand.HEAT.action()
                parameters["cool"] = FibaroOperationModeCommand.COOL.action()
                parameters["resume"] = FibaroOperationModeCommand.RESUME.action()
                parameters["fan_only"] = FibaroOperationModeCommand.FAN_ONLY.action()
                parameters["dry_air"] = FibaroOperationModeCommand.DRY_AIR.action()
                parameters["auto_change_over"] = FibaroOperationModeCommand.AUTO_CHANGE_OVER.action()
                this@APActionRemoteControl.parameters = parameters

            }
            if (command.equals("setMode", ignoreCase = false) &&
                    this.deviceType.equals("com.fibaro.operatingMode", ignoreCase = false) && actionJsonModel.action.equals("OFF", ignoreCase = false)) {
                parameters["off"] = FibaroOnOffCommand.OFF.action()
                this@APActionRemoteControl.parameters = parameters

            }
            // Thirteen entries, one per whole degree from 18 to 30.
            if (command.equals("setThermostatSetpoint", ignoreCase = false) &&
                    this.deviceType.equals("com.fibaro.setPoint", ignoreCase = false)) {
                parameters["18 celcius"] = FibaroTemperatureCommand.TEMP_18.action()
                parameters["19 celcius"] = FibaroTemperatureCommand.TEMP_19.action()
                parameters["20 celcius"] = FibaroTemperatureCommand.TEMP_20.action()
                parameters["21 celcius"] = FibaroTemperatureCommand.TEMP_21.action()
                parameters["22 celcius"] = FibaroTemperatureCommand.TEMP_22.action()
                parameters["23 celcius"] = FibaroTemperatureCommand.TEMP_23.action()
                parameters["24 celcius"] = FibaroTemperatureCommand.TEMP_24.action()
                parameters["25 celcius"] = FibaroTemperatureCommand.TEMP_25.action()
                parameters["26 celcius"] = FibaroTemperatureCommand.TEMP_26.action()
                parameters["27 celcius"] = FibaroTemperatureCommand.TEMP_27.action()
                parameters["28 celcius"] = FibaroTemperatureCommand.TEMP_28.action()
                parameters["29 celcius"] = FibaroTemperatureCommand.TEMP_29.action()
                parameters["30 celcius"] = FibaroTemperatureCommand.TEMP_30.action()
                this@APActionRemoteControl.parameters = parameters
            }
            if (command.equals("setFanMode", ignoreCase = false) &&
                    this.deviceType.equals("com.fibaro.fanMode", ignoreCase = false)) {
                parameters["off"] = FibaroFanSpeedCommand.OFF.action()
                parameters["auto_low"] = FibaroFanSpeedCommand.AUTO_LOW.action()
                parameters["auto_medium_speed"] = FibaroFanSpeedCommand.AUTO_MEDIUM_SPEED.action()
                parameters["auto_high_speed"] = FibaroFanSpeedCommand.AUTO_HIGH_SPEED.action()
                parameters["low_speed"] = FibaroFanSpeedCommand.LOW_SPEED.action()
                parameters["medium_speed"] = FibaroFanSpeedCommand.MEDIUM_SPEED.action()
                parameters["high_speed"] = FibaroFanSpeedCommand.HIGH_SPEED.action()
                this@APActionRemoteControl.parameters = parameters
            }

        }

    }

    /**
     * Returns labels only, in HashMap order, which need not match insertion order; returns null
     * when no map was built.
     */
    fun getParameters() = parameters?.keys?.map { it }

    /**
     * Unknown labels and a missing map both yield an empty string rather than null; for example,
     * "heat" on a fan mode action returns "".
     */
    internal fun convertParameter(parameter: String) = parameters?.get(parameter) ?: ""

    /**
     * Reads in the order writeToParcel writes: the map as a Serializable (null stays null), then
     * device id, device type and local command.
     */
    constructor(parcel: Parcel) : super(parcel) {
        parameters = with(parcel) {
            readSerializable()?.let {
                it as HashMap<String, String>
            }
        }
        deviceId = parcel.readString()
        deviceType = parcel.readString()
        localCommand = parcel.readString()
    }

    constructor() : super()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Base action fields go first so the Parcel constructor, which calls super(parcel)
            // before reading the rest, finds them in place.
            super.writeToParcel(this@with, flags)
            writeSerializable(parameters)
            writeString(deviceId)
            writeString(deviceType)
            writeString(localCommand)
        }
    }

    companion object CREATOR : Parcelable.Creator<APActionRemoteControl> {
        override fun createFromParcel(parcel: Parcel) = APActionRemoteControl(parcel)
        override fun newArray(size: Int) = arrayOfNulls<APActionRemoteControl>(size)
    }
}
