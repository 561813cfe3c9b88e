/*
 * Declares the Retrofit endpoints for a unit's facilities, their pricing and availability, and
 * bookings that can be created, listed, paid for and cancelled. Every path sits under
 * me/units/{unitId}, so each method needs the unit id. Each result comes back as LiveData wrapping
 * ApiResponse, which needs a LiveData call adapter registered with Retrofit. Booking ids from book
 * or getBookings are then passed to getPaymentChannels, cancel and getBooking.
 */
package vc.siriventures.facility_booking.api.service

import androidx.lifecycle.LiveData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import vc.siriventures.facility_booking.api.ApiResponse
import vc.siriventures.facility_booking.model.Booking
import vc.siriventures.facility_booking.model.BookingPaymentChannel
import vc.siriventures.facility_booking.model.Facility
import vc.siriventures.facility_booking.model.Pricing

interface FacilityBookingNextService {

    @GET("me/units/{unitId}/facility-booking/facilities")
    fun getFacilities(@Path("unitId") unitId: String): LiveData<ApiResponse<List<Facility>>>

    /**
     * fromDate and toDate are sent unchanged as the fromTimestamp and toTimestamp query
     * parameters.
     */
    @GET("me/units/{unitId}/facility-booking/facilities/{facilityId}/pricing")
    fun getFacilityPricing(
        @Path("unitId") unitId: String,
        @Path("facilityId") facilityId: String,
        @Query("fromTimestamp") fromDate: String,
        @Query("toTimestamp") toDate: String,
        @Query("guest") guest: Int
    ): LiveData<ApiResponse<Pricing>>

    @GET("me/units/{unitId}/facility-booking/facilities/{facilityId}/availabilities")
    fun getFacilityAvailabilities(
        @Path("unitId") unitId: String,
        @Path("facilityId") facilityId: String,
        @Query("date") date: String
    ): LiveData<ApiResponse<Map<String, Int>>>

    @POST("me/units/{unitId}/facility-booking/facilities/{facilityId}/bookings")
    fun book(
        @Path("unitId") unitId: String,
        @Path("facilityId") facilityId: String,
        @Body body: Booking
    ): LiveData<ApiResponse<Booking>>

    @GET("me/units/{unitId}/facility-booking/bookings")
    fun getBookings(@Path("unitId") unitId: String): LiveData<ApiResponse<List<Booking>>>

    @GET("me/units/{unitId}/facility-booking/bookings/{bookingId}/payment-channels")
    fun getPaymentChannels(
        @Path("unitId") unitId: String,
        @Path("bookingId") bookingId: String
    ): LiveData<ApiResponse<List<BookingPaymentChannel>>>

    /**
     * Because the result type is Any, callers get no typed body back from a cancel.
     */
    @PATCH("me/units/{unitId}/facility-booking/bookings/{bookingId}/cancel")
    fun cancel(
        @Path("unitId") unitId: String,
        @Path("bookingId") bookingId: String
    ): LiveData<ApiResponse<Any>>

    @GET("me/units/{unitId}/facility-booking/bookings/{bookingId}")
    fun getBooking(
        @Path("bookingId") bookingId: String,
        @Path("unitId") unitId: String
    ): LiveData<ApiResponse<Booking>>
}
