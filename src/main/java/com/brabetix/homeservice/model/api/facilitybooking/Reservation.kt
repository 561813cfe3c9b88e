package com.brabetix.homeservice.model.api.facilitybooking

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The bookable dates of a facility and the booking rules.
 */
@Parcelize
data class Reservation(
        val dates: List<DatesItem>? = null,
        val rules: Rules? = null
) : Parcelable {

    /**
     * A null maximumSlotPerBooking leaves the length of a booking unlimited.
     */
    @Parcelize
    data class Rules(
            val maximumSlotPerBooking: Int? = null
    ) : Parcelable
}
