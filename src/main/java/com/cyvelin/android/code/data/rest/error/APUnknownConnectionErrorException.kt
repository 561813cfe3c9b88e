package com.cyvelin.android.code.data.rest.error

import com.cyvelin.android.code.base.data.rest.error.APError

/**
 * Socket-only fallback for codes that match no known SocketHandler constant.
 */
class APUnknownConnectionErrorException : APError {
    constructor() : super()
}
