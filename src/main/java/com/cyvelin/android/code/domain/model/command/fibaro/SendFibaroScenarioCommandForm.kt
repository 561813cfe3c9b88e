/*
 * Starts a Fibaro scene. action is fixed to start, and URL uses the scenes path instead of
 * devices, with controlId as the scene id and the default empty body.
 */
package com.cyvelin.android.code.domain.model.command.fibaro

import com.cyvelin.android.sdk.control.scenario.APScenario
import com.cyvelin.android.sdk.control.scenario.ScenarioCommand
import java.text.MessageFormat

class SendFibaroScenarioCommandForm(scenario: APScenario, command: ScenarioCommand): SendFibaroCommandForm(control = scenario) {

    init {
        action = "start"
    }

    override val URL: String
        get() = MessageFormat.format("http://{0}/api/scenes/{1}/action/{2}", host, controlId, action)


}
