/*
 * Request body carrying an air conditioner command as a String.
 */
package com.cyvelin.android.code.domain.model.command.ac

import com.cyvelin.android.code.data.rest.JsonBody.BaseCommandJsonBody

class AirConditionerCommandJsonBody : BaseCommandJsonBody<String>()
