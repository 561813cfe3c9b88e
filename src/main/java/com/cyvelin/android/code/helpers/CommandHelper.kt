/*
 * Builds text command and status frames for control objects in the form "*WHO*WHAT*WHERE##". Each
 * public overload starts with the WHO code picked from the control's type, then adds a WHAT code
 * (from a command enum or a decoded scene address), then the WHERE number decoded from the
 * control's circuit address. The private getWHO, getWHAT and getWHERE helpers hold all the
 * mappings, and the public builders only join their results with separators. Address decoding goes
 * through HashIDHelper, so an address that is null or decodes to nothing makes the call throw
 * instead of returning a frame.
 */
package com.cyvelin.android.code.helpers

import com.cyvelin.android.sdk.control.APControl
import com.cyvelin.android.sdk.control.ac.AirConditionerCommand
import com.cyvelin.android.sdk.control.blind.APBlind
import com.cyvelin.android.sdk.control.blind.BlindCommand
import com.cyvelin.android.sdk.control.coolautomation.APCoolAutomation
import com.cyvelin.android.sdk.control.dimmer.APDimmer
import com.cyvelin.android.sdk.control.dimmer.DimmerCommand
import com.cyvelin.android.sdk.control.light.APLight
import com.cyvelin.android.sdk.control.light.LightCommand
import com.cyvelin.android.sdk.control.outlet.APOutlet
import com.cyvelin.android.sdk.control.outlet.OutletCommand
import com.cyvelin.android.sdk.control.scenario.APScenario
import com.cyvelin.android.sdk.control.scenario.ScenarioCommand
import com.cyvelin.android.sdk.control.toggleswitch.APToggleSwitch

class CommandHelper {
    
    companion object {

        @JvmStatic
        fun getCommandMessage(apControl: APControl, airConditionerCommand: AirConditionerCommand): String{
            // With an APLight, AirConditionerCommand.ON and a circuit address that decodes to 21,
            // the steps below give "*1*1*21##".
            var message = "*${getWHO(apControl)}"

            message+= "*"
            message+= getWHAT(airConditionerCommand)

            message+= "*"
            // The !! throws NullPointerException when the control has no circuit address, so no
            // partial frame is ever returned.
            message+= getWHERE(apControl.circuitAddress!!)

            message+= "##"

            return message
        }

        @JvmStatic
        fun getCommandMessage(apControl: APControl, blindCommand: BlindCommand): String{
            var message = "*${getWHO(apControl)}"

            message+= "*"
            message+= getWHAT(blindCommand)

            message+= "*"
            message+= getWHERE(apControl.circuitAddress!!)

            message+= "##"

            return message
        }

        @JvmStatic
        fun getCommandMessage(apControl: APControl, dimmerCommand: DimmerCommand): String{
            var message = "*${getWHO(apControl)}"

            message+= "*"
            message+= getWHAT(dimmerCommand)

            message+= "*"
            message+= getWHERE(apControl.circuitAddress!!)

            message+= "##"

            return message
        }
        @JvmStatic
        fun getCommandMessage(apControl: APControl, lightCommand: LightCommand): String{
            var message = "*${getWHO(apControl)}"

            message+= "*"
            message+= getWHAT(lightCommand)

            message+= "*"
            message+= getWHERE(apControl.circuitAddress!!)

            message+= "##"

            return message
        }
        @JvmStatic
        fun getCommandMessage(apOutlet: APOutlet, outletCommand: OutletCommand): String{
            var message = "*${getWHO(apOutlet)}"

            message+= "*"
            message+= getWHAT(outletCommand)

            message+= "*"
            message+= getWHERE(apOutlet.circuitAddress!!)

            message+= "##"

            return message
        }
        @JvmStatic
        fun getCommandMessage(apScenario: APScenario): String{
            var message = "*${getWHO(apScenario)}"

            message+= "*"
            message+= getWHAT(apScenario.sceneAddress!!)

            message+= "*"
            message+= getWHERE(apScenario.circuitAddress!!)

            message+= "##"

            return message
        }
        @JvmStatic
        fun getCommandMessage(apToggleSwitch: APToggleSwitch): String{
            var message = "*${getWHO(apToggleSwitch)}"

            message+= "*"
            message+= getWHAT(apToggleSwitch.sceneAddress!!)

            message+= "*"
            message+= getWHERE(apToggleSwitch.circuitAddress!!)

            message+= "##"

            return message
        }
        @JvmStatic
        fun getStatusMessage(apControl: APControl): String{
            // A status request puts "#" before WHO and has no WHAT field, so a blind at an address
            // that decodes to 5 gives "*#2*5##".
            var message = "*#${getWHO(apControl)}"
            message+= "*"
            message+= getWHERE(apControl.circuitAddress!!)
            message+= "##"

            return message
        }

        /**
         * The type checks run in order and the first match wins, so a subclass of more than one
         * checked type gets the earlier code. A control that matches no branch gets an empty WHO,
         * which leaves the frame starting with "**".
         */
        private fun getWHO(apControl: APControl): String{
            var who = ""

            if (apControl is APLight || apControl is APOutlet || apControl is APCoolAutomation || apControl is APDimmer){
                who = "1"
            }else if (apControl is APBlind) {
                who = "2"
            }else if (apControl is APScenario) {
                who = "0"
            }

            return who

        }

        /**
         * The light, outlet and air conditioner mappings are the same: ON is "1" and OFF is "0".
         */
        private fun getWHAT(lightCommand: LightCommand): String{
            var what = ""

            when(lightCommand){
                LightCommand.ON ->{
                    what = "1"
                }
                LightCommand.OFF ->{
                    what = "0"
                }
            }

            return what
        }

        private fun getWHAT(outletCommand: OutletCommand): String{
            var what = ""

            when(outletCommand){
                OutletCommand.ON ->{
                    what = "1"
                }
                OutletCommand.OFF ->{
                    what = "0"
                }
            }

            return what
        }

        private fun getWHAT(airConditionerCommand: AirConditionerCommand): String{
            var what = ""

            when(airConditionerCommand){
                AirConditionerCommand.ON ->{
                    what = "1"
                }
                AirConditionerCommand.OFF ->{
                    what = "0"
                }
            }

            return what
        }

        private fun getWHAT(dimmerCommand: DimmerCommand): String{
            var what = ""

            when(dimmerCommand){

                // DIMMER100 sends the same WHAT as ON. Levels 20 to 90 send their tens digit, so
                // DIMMER40 becomes "4"; DIMMER10 sends the lowest level, "2".
                DimmerCommand.ON, DimmerCommand.DIMMER100 ->{
                    what = "1"
                }
                DimmerCommand.OFF ->{
                    what = "0"
                }
                DimmerCommand.DIMMER10 ->{
                    what = "2"
                }
                DimmerCommand.DIMMER20 ->{
                    what = "2"
                }
                DimmerCommand.DIMMER30 ->{
                    what = "3"
                }
                DimmerCommand.DIMMER40 ->{
                    what = "4"
                }
                DimmerCommand.DIMMER50 ->{
                    what = "5"
                }
                DimmerCommand.DIMMER60 ->{
                    what = "6"
                }
                DimmerCommand.DIMMER70 ->{
                    what = "7"
                }
                DimmerCommand.DIMMER80 ->{
                    what = "8"
                }
                DimmerCommand.DIMMER90 ->{
                    what = "9"
                }
            }

            return what
        }

        /**
         * Here "0" means STOP, not off: ON sends "1" and OFF sends "2".
         */
        private fun getWHAT(blindCommand: BlindCommand): String{
            var what = ""

            when(blindCommand){
                BlindCommand.ON ->{
                    what = "1"
                }
                BlindCommand.OFF ->{
                    what = "2"
                }
                BlindCommand.STOP ->{
                    what = "0"
                }
            }

            return what
        }

        private fun getWHAT(scenarioCommand: ScenarioCommand): String{
            var what = ""

            when(scenarioCommand){
                ScenarioCommand.ACTIVATE ->{
                    what = "1"
                }
            }

            return what
        }

        // Addresses are stored as hash ids; the first decoded number is used
        private fun getWHAT(address: String): String{
            return HashIDHelper.decode(address)[0].toString()
        }

        /**
         * This decodes the address the same way as getWHAT(String) and keeps only the first
         * number. Any extra numbers are dropped, and an address that decodes to an empty array
         * makes [0] throw.
         */
        private fun getWHERE(address: String): String{
            return HashIDHelper.decode(address)[0].toString()
        }
        @JvmStatic
        fun getRespondStatus(respond: String){

        }

    }

}
