/*
 * Command body type whose command value is a String.
 */
package com.cyvelin.android.code.domain.model.command.dimmer

import com.cyvelin.android.code.data.rest.JsonBody.BaseCommandJsonBody

class SendCommandDimmerJsonBody : BaseCommandJsonBody<String>()
