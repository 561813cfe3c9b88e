/*
 * Fixes AppyApiResult's type argument to a list of APStatusBlind.
 */
package com.cyvelin.android.sdk.status.blind

import com.cyvelin.android.code.base.data.rest.result.AppyApiResult

class StatusBlindApiResult : AppyApiResult<List<APStatusBlind>>()
