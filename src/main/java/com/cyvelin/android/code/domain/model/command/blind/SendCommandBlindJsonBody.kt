package com.cyvelin.android.code.domain.model.command.blind

import com.cyvelin.android.code.data.rest.JsonBody.BaseCommandJsonBody

/**
 * Send command to blind
 */
class SendCommandBlindJsonBody : BaseCommandJsonBody<String>()
