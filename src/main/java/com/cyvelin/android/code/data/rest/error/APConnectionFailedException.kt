/*
 * APError subtype returned for socket connection errors and for 400 connection_failed results.
 */
package com.cyvelin.android.code.data.rest.error

import com.cyvelin.android.code.base.data.rest.error.APError

class APConnectionFailedException : APError {
    constructor() : super()
}
