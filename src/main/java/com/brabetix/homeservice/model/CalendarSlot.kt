/*
 * Parcelable selectable slot with an id, display text and order number; selection and
 * unavailability flags both start false.
 */
package com.brabetix.homeservice.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * selectedDate is nullable but defaults to an empty string, so code reading it may get either null
 * or empty.
 */
@Parcelize
data class CalendarSlot(
    val id: String,
    var displayText: String,
    var orderNo: Int,
    var isSelected: Boolean = false,
    var isUnavailable: Boolean = false,
    var selectedDate: String? = ""
): Parcelable
