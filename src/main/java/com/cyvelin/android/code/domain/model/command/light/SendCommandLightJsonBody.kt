package com.cyvelin.android.code.domain.model.command.light

import com.cyvelin.android.code.data.rest.JsonBody.BaseCommandJsonBody

/**
 * JSON body for a light command, with a String command value.
 */
class SendCommandLightJsonBody : BaseCommandJsonBody<String>()
