/*
 * Checks how device commands become outgoing messages: OpenWebNet frames built from hashid-encoded
 * circuit addresses, status frames split into fetch requests and values, REST JSON bodies for each
 * device family, and Fibaro device calls built from a controls list that ControlAdapter parses.
 * Each test builds its model objects directly and compares the string or JSON tree produced with a
 * literal, so the tests do not depend on each other.
 */
package com.cyvelin.android.code.helpers

import com.cyvelin.android.automation.manager.AutomationManager
import com.cyvelin.android.code.data.rest.adapter.ControlAdapter
import com.cyvelin.android.code.domain.model.command.coolautomation.SendCommandCoolAutomationTemperatureForm
import com.cyvelin.android.code.domain.model.command.daikin.SendCommandDaikinTemperatureForm
import com.cyvelin.android.code.domain.model.command.fibaro.SendFibaroRemoteControlCommandForm
import com.cyvelin.android.code.domain.model.command.light.SendCommandLightForm
import com.cyvelin.android.code.domain.model.command.remotecontrol.SendCommandRemoteControlForm
import com.cyvelin.android.sdk.control.ControlsApiResult
import com.cyvelin.android.sdk.control.blind.APBlind
import com.cyvelin.android.sdk.control.blind.BlindCommand
import com.cyvelin.android.sdk.control.coolautomation.TemperatureCommand
import com.cyvelin.android.sdk.control.daikin.APDaikin
import com.cyvelin.android.sdk.control.daikin.DaikinTemperatureCommand
import com.cyvelin.android.sdk.control.dimmer.APDimmer
import com.cyvelin.android.sdk.control.dimmer.DimmerCommand
import com.cyvelin.android.sdk.control.light.APLight
import com.cyvelin.android.sdk.control.light.LightCommand
import com.cyvelin.android.sdk.control.remotecontrol.APRemoteControl
import com.cyvelin.android.sdk.control.scenario.APScenario
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.raldevik.bemynt.helpers.GsonHelper
import org.hashids.Hashids
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** How each device family's command goes out: OpenWebNet frames (local mode), REST bodies, Fibaro calls. */
@RunWith(RobolectricTestRunner::class)
class CommandBuildingTest {

    /**
     * Koin keeps one global context, and stopping it after each test lets the next test's
     * application start its own.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Encodes a plain number the way circuit addresses are held, with HashIDHelper's salts and a
     * minimum length of 8, so the frames below can be checked against the plain number.
     */
    private fun address(n: Long) = Hashids(HashIDHelper.SALTS, 8).encode(n)

    /**
     * Compares JSON trees rather than strings, so key order and spacing do not matter, but no
     * field may be missing or extra.
     */
    private fun assertJson(expected: String, body: Any) =
        assertEquals(JsonParser.parseString(expected), Gson().toJsonTree(body))

    @Test
    fun localFramesCarryWhoWhatWhere() {
        // Frames read *who*what*where##, with the hashid decoded back to its number: the light at
        // address(12) with ON gives who 1, what 1 and where 12.
        val light = APLight().apply { circuitAddress = address(12) }
        val blind = APBlind().apply { circuitAddress = address(5) }
        val dimmer = APDimmer().apply { circuitAddress = address(12) }
        val scene = APScenario().apply { circuitAddress = address(7); sceneAddress = address(3) }

        assertEquals("*1*1*12##", CommandHelper.getCommandMessage(light, LightCommand.ON))
        assertEquals("*2*2*5##", CommandHelper.getCommandMessage(blind, BlindCommand.OFF))
        assertEquals("*2*0*5##", CommandHelper.getCommandMessage(blind, BlindCommand.STOP))
        assertEquals("*1*4*12##", CommandHelper.getCommandMessage(dimmer, DimmerCommand.DIMMER40))
        assertEquals("*1*2*12##", CommandHelper.getCommandMessage(dimmer, DimmerCommand.DIMMER10))
        // A scene frame takes no command: its what part is the scene address (3) and its where
        // part is the circuit (7).
        assertEquals("*0*3*7##", CommandHelper.getCommandMessage(scene))
        // A status request puts # before the who part and has no what part.
        assertEquals("*#1*12##", CommandHelper.getStatusMessage(dimmer))
    }

    @Test
    fun localStatusFramesGiveTheirFetchRequestAndValue() {
        val seen = mutableListOf<String>()
        // The input holds three frames, and only the two light frames reach the listener, *#*1##
        // giving no callback. Each light frame comes with the status request for its own address,
        // and its what part is the value.
        AutomationManager.extractBTCDataFromStatus("*1*1*21##*#*1##*1*0*22##", object : AutomationManager.ExtractBTCStatusListener {
            override fun onExtracted(status: String, fetchMessage: String, value: String) {
                seen += "$status $fetchMessage $value"
            }
        })
        assertEquals(listOf("*1*1*21## *#1*21## 1", "*1*0*22## *#1*22## 0"), seen)
    }

    @Test
    fun restBodiesNameTheCommandAndItsValue() {
        // Light bodies carry only the command name. Daikin sends its value as command_value, while
        // CoolAutomation and remote controls send theirs as command_params, all as strings.
        assertJson("""{"command":"CONTROL_OFF"}""",
            SendCommandLightForm("H", "L", LightCommand.OFF).mSendCommandLightJsonBody)
        assertJson("""{"command":"TEMP","command_value":"24"}""",
            SendCommandDaikinTemperatureForm("H", "D", DaikinTemperatureCommand.TEMP_24).mSendCommandDaikinCommandValueJsonBody)
        assertJson("""{"command":"AC_SET_TEMP","command_params":"22"}""",
            SendCommandCoolAutomationTemperatureForm("H", "C", TemperatureCommand.TEMP_22).mSendCommandCoolAutomationTemperatureJsonBody)
        assertJson("""{"command":"SEND_REMOTE_COMMAND","command_params":"POWER"}""",
            SendCommandRemoteControlForm("H", "R", "POWER").mSendCommandRemoteControlJsonBody)
    }

    @Test
    fun controlsAreBuiltByTypeAndFibaroActionsBecomeDeviceCalls() {
        val json = """{"status":{"code":200},"data":[
            {"class":"Daikin::IndoorUnit","type":"AC","id":"d1"},
            {"class":"Bticino::Dimmer","type":"Dimmer","id":"m1"},
            {"class":"Bticino::Unknown","type":"Sprinkler","id":"x1"},
            {"class":"Fibaro::RemoteControl","type":"Remote Control","id":"r1","local_host":"10.0.0.5","local_port":"80",
             "actions":[{"name":"Temp","action":"ON","local_actions":{"command":"setThermostatSetpoint","device_type":"com.fibaro.setPoint","device_id":"77"}}]}]}"""
        // ControlAdapter is registered for the whole result type, so it decides which control
        // class each data entry becomes.
        val gson = GsonHelper.builder().registerTypeAdapter(ControlsApiResult::class.java, ControlAdapter()).create()
        val result = gson.fromJson(json, ControlsApiResult::class.java)

        assertEquals(200, result.status?.code)
        // Entries are built from their type. The Sprinkler entry matches no control class and is
        // dropped, which leaves the remote control at index 2.
        assertEquals(listOf(APDaikin::class, APDimmer::class, APRemoteControl::class), result.datas.map { it::class })
        val remote = result.datas[2] as APRemoteControl
        val action = remote.mActions!!.single()
        val form = SendFibaroRemoteControlCommandForm(remote, action, "24 celcius")
        // The URL is assembled from local_host, local_port, the action's device_id and its
        // command.
        assertEquals("http://10.0.0.5:80/api/devices/77/action/setThermostatSetpoint", form.URL)
        // The second arg matches the number in the value text given to the form.
        assertJson("""{"args":[10,24]}""", form.body!!)
    }
}
