/*
 * Parcelable calendar bounds given as minDate and maxDate strings, plus a list of unavailable Slot
 * entries.
 */
package com.brabetix.homeservice.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CalendarMapping(
    val minDate: String,
    var maxDate: String,
    var unavailableSlots: ArrayList<Slot>
): Parcelable
