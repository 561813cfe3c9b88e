/*
 * Declares a single lookup of payment channels for a booking, scoped by an explicit customer id,
 * returned as observable Resource data.
 */
package vc.siriventures.facility_booking.repository.facility_booking

import androidx.lifecycle.LiveData
import vc.siriventures.facility_booking.api.common.Resource
import vc.siriventures.facility_booking.model.BookingPaymentChannel

interface AppFacilityBookingRepository {
    fun getPaymentChannels(bookingId: String, customerId: String): LiveData<Resource<List<BookingPaymentChannel>>>
}
