/*
 * Serializable contract for a handler that receives a booking, its available payment channels and
 * a fragment manager when payment is requested.
 */
package vc.siriventures.facility_booking.ui

import androidx.fragment.app.FragmentManager
import java.io.Serializable
import vc.siriventures.facility_booking.model.Booking
import vc.siriventures.facility_booking.model.BookingPaymentChannel

interface FacilityCallback : Serializable {

    fun onPaymentGatewayRequested(
        fragmentManager: FragmentManager,
        booking: Booking,
        channels: List<BookingPaymentChannel>
    )
}
