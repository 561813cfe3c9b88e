package com.cyvelin.android.code.domain.model.command.outlet

import com.cyvelin.android.code.data.rest.JsonBody.BaseCommandJsonBody

/**
 * JSON body for an outlet command, with a String command value.
 */
class SendCommandOutletJsonBody : BaseCommandJsonBody<String>()
