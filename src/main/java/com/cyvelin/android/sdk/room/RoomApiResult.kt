/*
 * Holds one room response: two status objects plus a single APRoom in datas, which defaults to an
 * empty room.
 */
package com.cyvelin.android.sdk.room

import com.cyvelin.android.code.base.data.rest.result.AppyApiApiStatusResult
import com.cyvelin.android.code.base.data.rest.result.AppyApiStatusResult

class RoomApiResult {
    var status : AppyApiStatusResult? = null
    var apiStatus : AppyApiApiStatusResult? = null
    var datas : APRoom? = APRoom()
}
