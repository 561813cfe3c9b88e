/*
 * Fixes AppyApiResult's type argument to a list of APRoom.
 */
package com.cyvelin.android.sdk.room

import com.cyvelin.android.code.base.data.rest.result.AppyApiResult

class RoomsApiResult: AppyApiResult<List<APRoom>>()
