package com.cyvelin.android.code.data.rest.error

import com.cyvelin.android.code.base.data.rest.error.APError

/**
 * Raised for status 404 from either a result or a response.
 */
class APResourceNotFoundException : APError {
    constructor() : super()
}
