/*
 * APError subtype returned for socket timeouts and for several 400 API results.
 */
package com.cyvelin.android.code.data.rest.error

import com.cyvelin.android.code.base.data.rest.error.APError

class APConnectionTimeoutException : APError {
    constructor() : super()
}
