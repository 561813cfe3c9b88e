/*
 * Declares the Retrofit calls for a commercial service's booking flow, where the service path
 * segment picks which service each call targets. Menus, vendor items, vendor calendars, calendar
 * slot settings and cancel reasons are read to build a booking, and a unit's bookings are then
 * listed, read, created, cancelled, rated or updated. Every write returns Completable, so callers
 * get success or failure but no response data.
 */
package com.brabetix.homeservice.data.network.auth

import com.brabetix.homeservice.model.CalendarMapping
import com.brabetix.homeservice.model.CalendarSlot
import com.brabetix.homeservice.model.api.DataListResponse
import com.brabetix.homeservice.model.api.DataMapResponse
import com.brabetix.homeservice.model.api.commercial.CommercialBooking
import com.brabetix.homeservice.model.api.commercial.CommercialBookingDetail
import com.brabetix.homeservice.model.api.commercial.CommercialCancelBooking
import com.brabetix.homeservice.model.api.commercial.CommercialCancelReason
import com.brabetix.homeservice.model.api.commercial.CommercialCategory
import com.brabetix.homeservice.model.api.commercial.CommercialHistory
import com.brabetix.homeservice.model.api.commercial.CommercialItemCategory
import com.brabetix.homeservice.model.api.commercial.CommercialRating
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CleaningService {
    @GET("commercial-service/services/{service}/menus")
    fun getMenus(@Path("service") service: String): Observable<CommercialCategory>

    @GET("commercial-service/services/{service}/menus/vendors/{vendorId}/items")
    fun getVendorItems(@Path("service") service: String, @Path("vendorId") vendorId: String): Observable<CommercialItemCategory>

    /**
     * The placeholder is named vendorsId while the Kotlin parameter is vendorId; Retrofit matches
     * on the annotation name, so the parameter can be renamed freely but the placeholder and
     * annotation must change together. currentDate goes out as the timestamp query value.
     */
    @GET("commercial-service/vendors/{vendorsId}/calendars")
    fun getVendorsCalendar(@Path("vendorsId") vendorId: String, @Query("timestamp") currentDate: Long): Observable<DataMapResponse<CalendarMapping>>

    /**
     * Takes no path values, so the same settings come back whatever service or unit the caller is
     * working with, as with getCancelReasons.
     */
    @GET("commercial-service/settings/calendars")
    fun getCalendarSetting(): Observable<DataListResponse<CalendarSlot>>

    @GET("commercial-service/settings/cancel-reasons")
    fun getCancelReasons(): Observable<CommercialCancelReason>

    @GET("commercial-service/services/{service}/units/{unitId}/bookings")
    fun getBookingHistory(@Path("service") service: String, @Path("unitId") unitId: String): Observable<CommercialHistory>

    @GET("commercial-service/services/{service}/units/{unitId}/bookings/{bookingId}")
    fun getBookingHistoryDetail(@Path("service") service: String, @Path("unitId") unitId: String, @Path("bookingId") bookingId: String): Observable<CommercialBookingDetail>

    /**
     * The response carries no booking data, so a new booking only shows up through a later
     * getBookingHistory call.
     */
    @POST("commercial-service/services/{service}/units/{unitId}/bookings")
    fun postBookingRequest(@Path("service") service: String, @Path("unitId") unitId: String, @Body booking: CommercialBooking): Completable

    @POST("commercial-service/services/{service}/units/{unitId}/bookings/{bookingId}/cancel")
    fun cancelBooking(@Path("service") service: String, @Path("unitId") unitId: String, @Path("bookingId") bookingId: String,
                      @Body cancelReason: CommercialCancelBooking): Completable

    @POST("commercial-service/services/{service}/units/{unitId}/bookings/{bookingId}/rating")
    fun postRating(@Path("service") service: String, @Path("unitId") unitId: String, @Path("bookingId") bookingId: String,
                   @Body rating: CommercialRating): Completable

    /**
     * The PATCH body is only the nested ContactOrder object, not a whole booking detail, sent to
     * the same path that getBookingHistoryDetail reads.
     */
    @PATCH("commercial-service/services/{service}/units/{unitId}/bookings/{bookingId}")
    fun updateBooking(@Path("service") service: String, @Path("unitId") unitId: String, @Path("bookingId") bookingId: String,
                      @Body contactDate: CommercialBookingDetail.BookingDetail.ContactOrder): Completable

}
