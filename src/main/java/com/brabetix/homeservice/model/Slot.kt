/*
 * Parcelable pairing of an unavailable date string with a mutable calendarId.
 */
package com.brabetix.homeservice.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Slot(val unavailableDate: String,
                var calendarId: String
) : Parcelable
