/*
 * API response envelope whose data payload carries a single error string.
 */
package com.cyvelin.android.code.base.data.rest.result

class AppyAPIErrorResult : AppyApiResult<AppyApiDataErrorResult>()
