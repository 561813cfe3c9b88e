/*
 * Implements CleaningRepository by forwarding every call, with its arguments in the same order, to
 * the matching CleaningService method and returning that method's Observable or Completable as is.
 * It adds no scheduler, retry, caching, mapping or error handling. Threading, subscription and
 * error handling therefore stay with the caller, and any failure from the service reaches the
 * subscriber unchanged. The only state is the service injected at construction.
 */
package com.brabetix.homeservice.data.repository.cleaning

import com.brabetix.homeservice.data.network.auth.CleaningService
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

/**
 * service is a public val, so holders of this repository can also call CleaningService directly.
 * Changing where the data comes from only needs a different CleaningService passed in here.
 */
class CleaningRepositoryImpl(val service: CleaningService) : CleaningRepository{

    override fun getMenus(serviceType: String) : Observable<CommercialCategory>{
        return service.getMenus(serviceType)
    }

    override fun getVendorItems(serviceType: String, vendorId: String): Observable<CommercialItemCategory>{
        return service.getVendorItems(serviceType, vendorId)
    }

    override fun getCalendarSetting(): Observable<DataListResponse<CalendarSlot>> {
        return service.getCalendarSetting()
    }

    override fun getVendorsCalendar(vendorId: String, current: Long): Observable<DataMapResponse<CalendarMapping>> {
        return service.getVendorsCalendar(vendorId, current)
    }

    override fun getBookingHistory(serviceType: String, unitId: String): Observable<CommercialHistory> {
        return service.getBookingHistory(serviceType, unitId)
    }

    /**
     * Nothing is emitted on success. A caller that needs the new booking can look it up afterwards
     * through getBookingHistory.
     */
    override fun postBookingRequest(serviceType: String, unitId: String, body: CommercialBooking): Completable {
        return service.postBookingRequest(serviceType, unitId, body)
    }

    override fun getBookingHistoryDetail(serviceType: String, unitId: String, bookingId: String): Observable<CommercialBookingDetail> {
        return service.getBookingHistoryDetail(serviceType, unitId, bookingId)
    }

    /**
     * Only the ContactOrder part of a booking is sent, so no other booking field can be changed
     * through this call.
     */
    override fun updateBooking(serviceType: String, unitId: String, bookingId: String, contact: ContactOrder): Completable {
        return service.updateBooking(serviceType, unitId, bookingId, contact)
    }

    override fun cancelBooking(serviceType: String, unitId: String, bookingId: String, body: CommercialCancelBooking): Completable {
        return service.cancelBooking(serviceType, unitId, bookingId, body)
    }

    override fun postRating(serviceType: String, unitId: String, bookingId: String, body: CommercialRating): Completable {
        return service.postRating(serviceType, unitId, bookingId, body)
    }

    /**
     * It takes no service type, unit or booking, so the request is the same whichever booking is
     * being cancelled.
     */
    override fun getCancelReasons(): Observable<CommercialCancelReason> {
        return service.getCancelReasons()
    }

}
