/*
 * Open form for reading one Fibaro device's status from its address and id.
 */
package com.cyvelin.android.code.domain.model.command.fibaro

import com.cyvelin.android.sdk.control.APControl

open class GetFibaroDeviceStatusForm(control: APControl) : FibaroBaseForm(control)
