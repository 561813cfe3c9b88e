/*
 * Declares the cleaning-service operations that callers subscribe to: menus and vendor items,
 * calendar slots, and the booking lifecycle of request, history, detail, contact update,
 * cancellation and rating. Reads return an RxJava Observable that carries the parsed model. Writes
 * return a Completable, which signals only success or error, so callers get no body back from
 * them. Booking calls are keyed by serviceType and unitId, and the per-booking ones also take a
 * bookingId.
 */
package com.brabetix.homeservice.data.repository.cleaning

import com.brabetix.homeservice.model.CalendarMapping
import com.brabetix.homeservice.model.CalendarSlot
import com.brabetix.homeservice.model.api.DataListResponse
import com.brabetix.homeservice.model.api.DataMapResponse
import com.brabetix.homeservice.model.api.commercial.CommercialBooking
import com.brabetix.homeservice.model.api.commercial.CommercialBookingDetail
import com.brabetix.homeservice.model.api.commercial.CommercialBookingDetail.BookingDetail.ContactOrder
import com.brabetix.homeservice.model.api.commercial.CommercialCancelBooking
import com.brabetix.homeservice.model.api.commercial.CommercialCancelReason
import com.brabetix.homeservice.model.api.commercial.CommercialCategory
import com.brabetix.homeservice.model.api.commercial.CommercialHistory
import com.brabetix.homeservice.model.api.commercial.CommercialItemCategory
import com.brabetix.homeservice.model.api.commercial.CommercialRating

import io.reactivex.Completable
import io.reactivex.Observable

interface CleaningRepository {
    fun getMenus(serviceType: String) : Observable<CommercialCategory>
    fun getVendorItems(serviceType: String, vendorId: String): Observable<CommercialItemCategory>
    fun getCalendarSetting() : Observable<DataListResponse<CalendarSlot>>
    /**
     * Takes a vendor id and a Long named current. Unlike the list that getCalendarSetting returns,
     * its result is a keyed map response of CalendarMapping values.
     */
    fun getVendorsCalendar(vendorId: String, current: Long): Observable<DataMapResponse<CalendarMapping>>
    fun getBookingHistory(serviceType: String, unitId: String): Observable<CommercialHistory>
    fun postBookingRequest(serviceType: String, unitId: String, body: CommercialBooking): Completable
    fun getBookingHistoryDetail(serviceType: String, unitId: String, bookingId: String): Observable<CommercialBookingDetail>
    fun updateBooking(serviceType: String, unitId: String, bookingId: String, contact: ContactOrder) : Completable
    fun cancelBooking(serviceType: String, unitId: String, bookingId: String, body: CommercialCancelBooking): Completable
    fun postRating(serviceType: String, unitId: String, bookingId: String, body: CommercialRating): Completable
    fun getCancelReasons(): Observable<CommercialCancelReason>
}
