/*
 * Defines the booking operations the app uses: listing and fetching facilities and bookings,
 * checking availability and price, booking, cancelling and listing payment channels. Every result
 * is LiveData wrapping a Resource, so callers observe status and data asynchronously. No other
 * method takes a unit or project id, so init supplies that context for them.
 */
package vc.siriventures.facility_booking.repository.facility_booking

import androidx.lifecycle.LiveData
import vc.siriventures.facility_booking.api.common.Resource
import vc.siriventures.facility_booking.model.Booking
import vc.siriventures.facility_booking.model.BookingPaymentChannel
import vc.siriventures.facility_booking.model.Facility
import vc.siriventures.facility_booking.model.Pricing

interface FacilityBookingRepository {
    fun init(projectId: String, unitId: String)
    fun getFacilities(): LiveData<Resource<List<Facility>>>
    fun getFacility(facilityId: String): LiveData<Resource<Facility>>
    fun getBookings(): LiveData<Resource<List<Booking>>>
    fun getBooking(bookingId: String): LiveData<Resource<Booking>>
    fun getFacilityAvailabilities(facility: String, date: String): LiveData<Resource<Map<String, Int>>>
    fun book(facilityId: String, booking: Booking): LiveData<Resource<Booking>>
    fun cancel(bookingId: String): LiveData<Resource<Any>>
    /**
     * The guest count may be null.
     */
    fun getPrice(facilityId: String, from: String, to: String, guest: Int?): LiveData<Resource<Pricing>>
    fun getPaymentChannels(bookingId: String): LiveData<Resource<List<BookingPaymentChannel>>>
}
