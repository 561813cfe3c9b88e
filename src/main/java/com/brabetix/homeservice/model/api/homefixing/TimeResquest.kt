/*
 * Carries one home-fixing appointment request: time window, slot id, fixed flag, details with
 * images, contact fields and fixing ids, all defaulting to empty.
 */
package com.brabetix.homeservice.model.api.homefixing

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code from these constructor properties.
 */
@Parcelize
data class TimeResquest (
        var dateTimeStart: String = "",
        var dateTimeEnd: String = "",
        var appointmentTimeID: String = "",
        var isFixed: Boolean = false,
        var detail: String = "",
        var images: MutableList<String> = ArrayList(),
        var contactName: String = "",
        var contactPhoneNumber: String = "",
        var contactEmail: String = "",
        var targetHomeFixingId: String = "",
        var homeFixingIds: MutableList<String> = ArrayList()
): Parcelable
