/*
 * Fixes AppyApiResult's type argument to a single APStatusDimmer object.
 */
package com.cyvelin.android.sdk.status.dimmer

import com.cyvelin.android.code.base.data.rest.result.AppyApiResult

class StatusDimmerApiResult : AppyApiResult<APStatusDimmer>()
