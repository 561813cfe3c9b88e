/*
 * Turns a control's JSON model into the matching SDK control object. The single entry point,
 * create, first checks the model's class through ClassHelper and then its type string. It then
 * hands the model to a private converter, which builds an empty control and initialises it from
 * that same model. Models that match neither the class nor a known type return null.
 */
package com.cyvelin.android.code.domain.model

import com.cyvelin.android.code.data.rest.JsonModel.ControlJsonModel
import com.cyvelin.android.code.helpers.ClassHelper
import com.cyvelin.android.sdk.control.APControl
import com.cyvelin.android.sdk.control.ac.APAirConditioner
import com.cyvelin.android.sdk.control.blind.APBlind
import com.cyvelin.android.sdk.control.coolautomation.APCoolAutomation
import com.cyvelin.android.sdk.control.daikin.APDaikin
import com.cyvelin.android.sdk.control.dimmer.APDimmer
import com.cyvelin.android.sdk.control.light.APLight
import com.cyvelin.android.sdk.control.outlet.APOutlet
import com.cyvelin.android.sdk.control.remotecontrol.APRemoteControl
import com.cyvelin.android.sdk.control.scenario.APScenario
import com.cyvelin.android.sdk.control.toggleswitch.APToggleSwitch

class ControlFactory {

    companion object {

        /**
         * Requires klass to be non-null, otherwise the !! throws. A Daikin indoor class wins over
         * the type: a model whose class maps to class_daikin_indoor and whose type is AC yields an
         * APDaikin, not an APAirConditioner.
         */
        @JvmStatic
        fun create(controlJsonModel: ControlJsonModel): APControl? {
            // Daikin indoor units are recognised by their class before the type is considered
            when (ClassHelper.getClass(controlJsonModel.klass!!)) {
                "class_daikin_indoor" -> return convertDaikin(controlJsonModel)
            }
            // Type names must match exactly, including case and the space in Remote Control. For
            // example, type light or a null type falls through every branch and create returns
            // null, so callers must handle a missing control.
            when(controlJsonModel.type){
                "Outlet" -> return convertOutlet(controlJsonModel)
                "Switch" -> return convertSwitch(controlJsonModel)
                "AC" -> return convertAC(controlJsonModel)
                "Cool" -> return convertCoolMasterNet(controlJsonModel)
                "Blind" -> return convertBlind(controlJsonModel)
                "Light" -> return convertLight(controlJsonModel)
                "Scene" -> return convertScenario(controlJsonModel)
                "Remote Control" -> return convertRemoteControl(controlJsonModel)
                "Dimmer" -> return convertDimmer(controlJsonModel)

            }
            return null
        }

        /**
         * Each converter follows the same two steps: construct the control with no arguments, then
         * call init with the whole JSON model before returning it.
         */
        private fun convertAC(controlJsonModel: ControlJsonModel): APAirConditioner {
            val ac = APAirConditioner()
            ac.init(controlJsonModel)
            return ac
        }

        private fun convertBlind(controlJsonModel: ControlJsonModel): APBlind {
            val blind = APBlind()
            blind.init(controlJsonModel)
            return blind
        }

        private fun convertCoolMasterNet(controlJsonModel: ControlJsonModel): APCoolAutomation {
            val cool = APCoolAutomation()
            cool.init(controlJsonModel)
            return cool
        }

        private fun convertDimmer(controlJsonModel: ControlJsonModel): APDimmer {
            val dimmer = APDimmer()
            dimmer.init(controlJsonModel)
            return dimmer
        }

        private fun convertLight(controlJsonModel: ControlJsonModel): APLight {
            val light = APLight()
            light.init(controlJsonModel)
            return light
        }

        private fun convertOutlet(controlJsonModel: ControlJsonModel): APOutlet {
            val outlet = APOutlet()
            outlet.init(controlJsonModel)
            return outlet
        }

        private fun convertRemoteControl(controlJsonModel: ControlJsonModel): APRemoteControl {
            val remoteControl = APRemoteControl()
            remoteControl.init(controlJsonModel)
            return remoteControl
        }

        private fun convertScenario(controlJsonModel: ControlJsonModel): APScenario {
            val scenario = APScenario()
            scenario.init(controlJsonModel)
            return scenario
        }

        private fun convertSwitch(controlJsonModel: ControlJsonModel): APToggleSwitch {
            val apts = APToggleSwitch()
            apts.init(controlJsonModel)
            return apts
        }

        /**
         * Reached only through the class check in create, never through the type switch.
         */
        private fun convertDaikin(controlJsonModel: ControlJsonModel): APDaikin {
            val daikin = APDaikin()
            daikin.init(controlJsonModel)
            return daikin
        }
    }
}
