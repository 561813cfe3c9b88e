package com.cyvelin.android.sdk.control

import com.cyvelin.android.code.base.data.rest.result.AppyApiApiStatusResult
import com.cyvelin.android.code.base.data.rest.result.AppyApiStatusResult

/**
 * ControlsApiResult holds the statuses and the controls returned by the API
 */
class ControlsApiResult {

    /**
     * Status from the API layer, kept apart from the request status below.
     */
    var apiStatus: AppyApiApiStatusResult? = null
    var status: AppyApiStatusResult? = null
    /**
     * Starts empty, so callers get an empty list rather than null when no controls come back.
     */
    var datas = ArrayList<APControl>()
}
