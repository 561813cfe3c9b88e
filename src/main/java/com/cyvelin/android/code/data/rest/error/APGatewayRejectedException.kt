package com.cyvelin.android.code.data.rest.error

import com.cyvelin.android.code.base.data.rest.error.APError

/**
 * Raised for a peer disconnect and for a "gateway_rejected" 400.
 */
class APGatewayRejectedException : APError {
    constructor() : super()
}
