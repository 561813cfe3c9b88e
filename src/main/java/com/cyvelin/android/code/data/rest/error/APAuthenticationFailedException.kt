/*
 * APError subtype that APErrorFactory returns for authentication failures, including HTTP 401.
 */
package com.cyvelin.android.code.data.rest.error

import com.cyvelin.android.code.base.data.rest.error.APError

class APAuthenticationFailedException : APError {
    constructor() : super()
}
