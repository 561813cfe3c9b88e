/*
 * Fixes AppyApiResult's type argument to a single APStatusDaikin object.
 */
package com.cyvelin.android.sdk.status.daikin

import com.cyvelin.android.code.base.data.rest.result.AppyApiResult

class StatusDaikinApiResult : AppyApiResult<APStatusDaikin>()
