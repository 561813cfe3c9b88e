/*
 * Light status with LightCommand actions; the control constructor keeps APStatus's 0 to 1 range.
 */
package com.cyvelin.android.sdk.status.light

import com.cyvelin.android.sdk.control.APControl
import com.cyvelin.android.sdk.control.light.LightCommand
import com.cyvelin.android.sdk.status.APStatus

class APStatusLight : APStatus<LightCommand> {
    constructor()
    constructor(control: APControl, value: String) : super(control, value)
}
