/*
 * One appointment window with its start, end, slot id and availability flag; Parcelize makes it
 * Parcelable.
 */
package com.brabetix.homeservice.model.api.homefixing

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TimeSlot(
        var isAvailable: Boolean = false,
        var dateTimeStart: String = "",
        var dateTimeEnd: String = "",
        var appointmentTimeID: String = ""): Parcelable
