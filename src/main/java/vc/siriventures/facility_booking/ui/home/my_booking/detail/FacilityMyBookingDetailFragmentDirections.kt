/*
 * Builds the two navigation requests that leave the booking detail screen. Each companion factory
 * wraps its arguments in a private data class, whose getActionId picks the route and whose
 * getArguments packs the fields into a new Bundle. Callers only get the NavDirections interface
 * back, and the private constructor leaves the companion as the only entry point.
 */
package vc.siriventures.facility_booking.ui.home.my_booking.detail

import android.os.Bundle

import androidx.navigation.NavDirections

import vc.siriventures.facility_booking.R

class FacilityMyBookingDetailFragmentDirections private constructor() {
    companion object {
        /**
         * With no arguments this yields title "Facility Booking", page 0 and bookingId null. The
         * defaults are repeated on the data class below.
         */
        fun actionFacilityMyBookingDetailToHome(title: String = "Facility Booking", page: Int =
                    0, bookingId: String? = null): NavDirections = ActionFacilityMyBookingDetailToHome(title     
                = title, page = page, bookingId = bookingId)

        fun actionFacilityMyBookingDetailToQr(bookingId: String): NavDirections = ActionFacilityMyBookingDetailToQr(bookingId
                = bookingId)
    }

    private data class ActionFacilityMyBookingDetailToHome(
        val title: String = "Facility Booking",
        val page: Int = 0,
        val bookingId: String? = null
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_facility_my_booking_detail_to_home

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("title", this.title)
            result.putInt("page", this.page)
            // The id goes under "bookingId", not the "booking_id" key the QR action uses, so the
            // receiving side must read this exact key. A null id is stored as a null entry.
            result.putString("bookingId", this.bookingId)
            return result
        }
    }

    private data class ActionFacilityMyBookingDetailToQr(
        val bookingId: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_facility_my_booking_detail_to_qr

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            // "booking_id" is the key FacilityMyBookingDetailQRFragmentArgs.fromBundle requires,
            // so it must stay identical for the QR screen to start.
            result.putString("booking_id", this.bookingId)
            return result
        }
    }
}
