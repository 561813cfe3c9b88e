package com.cyvelin.android.code.data.rest.error

import com.cyvelin.android.code.base.data.rest.error.APError

/**
 * Fallback for REST results and responses with no specific mapping.
 */
class APUnknownErrorException : APError {
    constructor() : super()
}
