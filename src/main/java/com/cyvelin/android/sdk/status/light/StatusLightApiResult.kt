/*
 * Fixes AppyApiResult's type argument to a list of APStatusLight.
 */
package com.cyvelin.android.sdk.status.light

import com.cyvelin.android.code.base.data.rest.result.AppyApiResult

class StatusLightApiResult : AppyApiResult<List<APStatusLight>>()
