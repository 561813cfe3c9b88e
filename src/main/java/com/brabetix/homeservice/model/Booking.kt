/*
 * Carries a booking's id, start and end times and note; @Parcelize generates its Parcelable code.
 */
package com.brabetix.homeservice.model

import android.os.Parcelable
import java.util.Calendar
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Booking(val idBooking: String,
              var startTime: Calendar,
              var endTime: Calendar,
              var note: String): Parcelable
