/*
 * Binds AppyApiResult to a single APHome payload as a concrete class.
 */
package com.cyvelin.android.sdk.home

import com.cyvelin.android.code.base.data.rest.result.AppyApiResult

class HomeApiResult : AppyApiResult<APHome>()
