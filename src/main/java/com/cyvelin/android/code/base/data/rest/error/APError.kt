/*
 * An Exception that carries a status code, description and error key, each null until set.
 */
package com.cyvelin.android.code.base.data.rest.error

/**
 * Base of every SDK error handed to a callback's onFailed: the status code (HTTP or socket), the
 * status description and the error key the server (or the socket layer) reported.
 */
open class APError : Exception {
    var code: Int? = null
    var description: String? = null
    var error: String? = null

    /**
     * The fields are set after construction.
     */
    constructor() : super()

    override val message: String?
        get() = description ?: error
}
