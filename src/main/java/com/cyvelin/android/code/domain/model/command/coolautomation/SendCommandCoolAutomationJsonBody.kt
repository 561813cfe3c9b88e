package com.cyvelin.android.code.domain.model.command.coolautomation

import com.cyvelin.android.code.data.rest.JsonBody.BaseCommandJsonBody

/**
 * Send command to cool automation
 */
class SendCommandCoolAutomationJsonBody : BaseCommandJsonBody<String>()
