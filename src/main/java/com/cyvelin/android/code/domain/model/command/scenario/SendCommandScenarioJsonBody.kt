/*
 * JSON body for scenario commands, carrying only the inherited string command and no extra fields.
 */
package com.cyvelin.android.code.domain.model.command.scenario

import com.cyvelin.android.code.data.rest.JsonBody.BaseCommandJsonBody

class SendCommandScenarioJsonBody : BaseCommandJsonBody<String>()
