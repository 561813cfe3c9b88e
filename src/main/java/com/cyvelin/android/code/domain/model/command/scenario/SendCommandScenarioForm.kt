/*
 * Request form for running one command on a scenario; the command text comes from ScenarioCommand.
 */
package com.cyvelin.android.code.domain.model.command.scenario

import com.cyvelin.android.code.data.rest.form.AppyForm
import com.cyvelin.android.sdk.control.scenario.ScenarioCommand

class SendCommandScenarioForm(val homeId: String, val scenarioId: String, val command: ScenarioCommand) : AppyForm() {

    /**
     * The label makes the form's ScenarioCommand the one that is read. Unlike the remote control
     * form, this body gets no command_params.
     */
    val mSendCommandScenarioJsonBody = SendCommandScenarioJsonBody().apply {
        setCommand(this@SendCommandScenarioForm.command.action())
    }

}
