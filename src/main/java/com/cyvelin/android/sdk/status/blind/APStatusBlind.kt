/*
 * Blind status with BlindCommand actions; the control constructor keeps APStatus's 0 to 1 range.
 */
package com.cyvelin.android.sdk.status.blind

import com.cyvelin.android.sdk.control.APControl
import com.cyvelin.android.sdk.control.blind.BlindCommand
import com.cyvelin.android.sdk.status.APStatus

class APStatusBlind : APStatus<BlindCommand> {
    constructor()
    constructor(control: APControl, value: String) : super(control, value)
}
