/*
 * Presenter for an air-conditioner remote screen that turns button presses into remote-control
 * commands sent through AppyRepositoryImpl. init must run before start, because start and every
 * command read the lateinit control, homeId and mAppyManager. Each command first updates presenter
 * state, then takeAction saves a snapshot of that state through the view and sends the matching
 * action. Errors are shown through the view, and mapSave loads a saved snapshot back into the same
 * fields.
 */
package com.brabetix.homeservice.ui.automation.appy.remotecontrol.ac

import android.util.Log
import com.cyvelin.android.code.base.data.rest.error.APError
import com.cyvelin.android.sdk.control.remotecontrol.APActionRemoteControl
import com.cyvelin.android.sdk.control.remotecontrol.APRemoteControl
import com.cyvelin.android.sdk.home.APHome
import com.brabetix.homeservice.data.repository.appy.AppyRepositoryImpl
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.showHttpError

class HomeAutomationACRemoteControlPresenter: BasePresenterImpl<HomeAutomationACRemoteControlContract.View>(), HomeAutomationACRemoteControlContract.Presenter {

    lateinit var control: APRemoteControl
    lateinit var homeId: String
    lateinit var projectId: String
    /**
     * The setter pushes every new value to the view, so increments, decrements and mapSave all
     * refresh the display.
     */
    var temperature = 25
        set(value){
            field = value
            mView?.setTemperature(value)
        }
    private val DEFAULT_TEMPERATURE = 25

    /* 0: low
    *   1: medium
    *   2: high
    *   3: auto
    * */
    var commandFanIndex: Int? = null
    /* 0: cool
    *   1: Dry air
    *   2: Fan
    *   3: Auto
    * */
    var commandModeIndex: Int? = null
    lateinit var mAppyManager: AppyRepositoryImpl
    lateinit var home: APHome

    /**
     * These defaults are used only until getMinMaxTemp finds a SET_TEMP action; then they are
     * replaced by that action's parameter range.
     */
    private var minTemp = 18
    private var maxTemp = 30
    var isTurnOn = false
        set(value) {
            field = value
            mView?.setTurnOn(value)
        }

    /**
     * The unit id is resolved here from homeId, and action later repeats the same lookup for each
     * command it sends.
     */
    override fun init(control: APRemoteControl, homeId: String, projectId: String) {
        this.control = control
        this.homeId = homeId
        this.projectId = projectId
        mAppyManager = AppyRepositoryImpl(projectId, "12345")
        home = APHome()
        home.id = mAppyManager.getDedicatedUnitId(homeId)
    }

    /**
     * Reading the range here means the temperature buttons are limited by the control's own
     * parameters before any press.
     */
    override fun start() {
        mView?.bindAirConditioner(control)

        getMinMaxTemp()

        control.id?.let {
            mView?.restoreSave(homeId, it)
        }
    }

    override fun destroy() {

    }

    /**
     * This stays within minTemp..maxTemp. With minTemp 18, a temperature of 19 becomes 18 and
     * sends "18 celcius", while 18 is left unchanged and sends nothing.
     */
    override fun decreaseTemp() {
        if (temperature > minTemp) {
            temperature--
            commandTemp(temperature)
        }
    }

    override fun increaseTemp() {
        if (temperature < maxTemp) {
            temperature++
            commandTemp(temperature)
        }
    }

    private fun getMinMaxTemp() {
        // Action names are matched case-insensitively by substring. If several actions match, the
        // last one sets the range.
        control.mActions?.forEach { actionRemoteControl ->
            actionRemoteControl.action?.let { actionName ->
                if (actionName.toUpperCase().contains("SET_TEMP")) {
                    val listTemp = actionRemoteControl.getParameters()?.map { param ->
                        try {
                            // A parameter such as "24 celcius" splits to "24" and gives 24. The
                            // full list ["18 celcius", …, "30 celcius"] gives a range of 18..30.
                            Integer.parseInt(param.split(" celcius")[0])
                        } catch (e: NumberFormatException) {
                            0
                        }
                    }

                    // An empty parameter list gives null from min(), so the range falls back to
                    // 0..40; a parameter that fails to parse counts as 0 and pulls the minimum
                    // down to 0. (minOrNull/maxOrNull: since Kotlin 1.7 min()/max() throw on an empty
                    // list instead of giving that null.)
                    minTemp = listTemp?.minOrNull() ?: 0
                    maxTemp = listTemp?.maxOrNull() ?: 40
                }
            }
        }
    }

    override fun commandTemp(temp: Int) {
        takeAction("SET_TEMP", "$temp celcius")
    }

    override fun commandFan(index: Int) {
        // Choosing the same index again sends nothing. Indices other than 0 to 2 fall through to
        // the auto setting.
        if (commandFanIndex != index) {
            commandFanIndex = index
            val param = when(index) {
                0 -> "low_speed"
                1 -> "medium_speed"
                2 -> "high_speed"
                else -> "auto_medium_speed"// index == 3
            }
            takeAction("FAN_SPEED", param)
        }
    }

    override fun commandMode(index: Int) {
        if (commandModeIndex != index) {
            commandModeIndex = index
            val param = when(index) {
                0 -> "cool"
                1 -> "dry_air"
                2 -> "fan"
                else -> "auto_change_over"// index == 3
            }
            takeAction("MODE", param)
        }
    }

    override fun commandTurnOn(isTurnOn: Boolean) {
        // The field is set before takeAction, so the saved snapshot already holds the new on or
        // off state.
        if (this.isTurnOn != isTurnOn) {
            this.isTurnOn = isTurnOn
            if (isTurnOn) takeAction("ON", "resume")
            else takeAction("OFF", "off")
        }
    }

    /**
     * The snapshot is saved even when nothing is sent. A command is sent only when an action's
     * name equals targetAction exactly and one of its parameters equals targetParam. Unlike the
     * SET_TEMP range lookup, this match is case-sensitive.
     */
    private fun takeAction(targetAction: String, targetParam: String) {
        save()

        control.mActions?.forEach { actionRemoteControl ->
            if (actionRemoteControl.action != null) {
                val actionName = actionRemoteControl.action as String
                if (actionName == targetAction) {
                    actionRemoteControl.getParameters()?.forEach {
                        if (it == targetParam) action(actionRemoteControl, it)
                    }
                }
            }
        }
    }

    /**
     * Success and failure come back through the two callbacks. Only failures are passed on to
     * processErrorMessage.
     */
    override fun action(actionRemoteControl: APActionRemoteControl, param: String) {
        Log.d(actionRemoteControl.name, param)

        val home = APHome()
        home.id = mAppyManager.getDedicatedUnitId(homeId)

        mAppyManager.commandRemoteControl(home, control, actionRemoteControl, param, {
            mView?.showMessage("Success")
        }, { error ->
            processErrorMessage(error)
        })
    }

    /**
     * For an APError, the text shown is the first non-null of description, error and code, and
     * "Error" is used when all three are null.
     */
    private fun processErrorMessage(error: Throwable) {
        if (error is APError) {
            var description = error.description
            if (description == null) description = error.error
            if (description == null) description = error.code?.toString()

            mView?.showError(if (description != null) description else "Error")
        } else {
            mView?.showError(showHttpError(error))
        }
    }

    private fun save() {
        // A null fan or mode index is stored as the string "null". When mapSave reads it back,
        // toInt throws, and the index returns to null.
        val selection = HashMap<String, String>()
        with(selection) {
            this["TEMPERATURE"] = temperature.toString()
            this["IS_TURN_ON"] = isTurnOn.toString()
            this["COMMAND_FAN_INDEX"] = commandFanIndex.toString()
            this["COMMAND_MODE_INDEX"] = commandModeIndex.toString()
        }

        control.id?.let { mView?.save(homeId, it, selection) }
    }

    /**
     * The fields are assigned directly, so restoring state never sends a command. Only non-null
     * indices are pushed to the view, and an unreadable temperature falls back to 25.
     */
    override fun mapSave(save: Map<String, String>) {
        temperature = try {
            save["TEMPERATURE"]?.toInt() ?: DEFAULT_TEMPERATURE
        } catch (e: NumberFormatException) {
            DEFAULT_TEMPERATURE
        }

        isTurnOn = save["IS_TURN_ON"]?.toBoolean() ?: false

        commandFanIndex = try {
            save["COMMAND_FAN_INDEX"]?.toInt()
        } catch (e: NumberFormatException) { null }

        commandModeIndex = try {
            save["COMMAND_MODE_INDEX"]?.toInt()
        } catch (e: NumberFormatException) { null }

        commandFanIndex?.let { mView?.setCommandFanIndex(it) }
        commandModeIndex?.let { mView?.setCommandModeIndex(it) }
    }
}
