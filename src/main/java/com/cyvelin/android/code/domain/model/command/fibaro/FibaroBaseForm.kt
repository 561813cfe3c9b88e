/*
 * Exposes a Fibaro control's local host:port, credentials and device id to forms. controlId takes
 * the first value of localIds and throws NoSuchElementException when localIds is empty.
 */
package com.cyvelin.android.code.domain.model.command.fibaro

import com.cyvelin.android.sdk.control.APControl

open class FibaroBaseForm(internal val control: APControl) {
    val host: String
        get() = "${control.localhost}:${control.localport}"

    val username: String?
        get() = control.username

    val password: String?
        get() = control.password

    open val controlId: String?
        get() = control.localIds.values.first()
}
