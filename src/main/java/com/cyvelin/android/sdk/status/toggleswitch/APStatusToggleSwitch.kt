/*
 * Toggle switch status with plain string actions, keeping APStatus's 0 to 1 range.
 */
package com.cyvelin.android.sdk.status.toggleswitch

import com.cyvelin.android.sdk.control.APControl
import com.cyvelin.android.sdk.status.APStatus

class APStatusToggleSwitch : APStatus<String> {
    constructor()
    constructor(control: APControl, value: String) : super(control, value)
}
