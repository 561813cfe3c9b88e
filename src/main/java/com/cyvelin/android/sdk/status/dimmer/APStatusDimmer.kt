/*
 * Dimmer status whose control-built range is 0 to 100 when isFibaroModel, otherwise 0 to 10.
 */
package com.cyvelin.android.sdk.status.dimmer

import com.cyvelin.android.sdk.control.APControl
import com.cyvelin.android.sdk.status.APStatus

class APStatusDimmer : APStatus<String> {
    constructor()
    constructor(control: APControl, value: String) : super(control, value) {
        maxValue = if(control.isFibaroModel()) "100" else "10"
    }
}
