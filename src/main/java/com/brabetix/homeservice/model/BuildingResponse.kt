/*
 * Parcelable response envelope pairing a status code and message with a required BuildingItem
 * result.
 */
package com.brabetix.homeservice.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BuildingResponse(val statusCode: Int = 0, val message: String = "", val result: BuildingItem) : Parcelable
