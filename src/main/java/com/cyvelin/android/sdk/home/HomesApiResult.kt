/*
 * Binds AppyApiResult to a list of APHome as a concrete class.
 */
package com.cyvelin.android.sdk.home

import com.cyvelin.android.code.base.data.rest.result.AppyApiResult

class HomesApiResult : AppyApiResult<List<APHome>>()
