/*
 * Implements EventBookingRepository by handing each call, with its arguments unchanged, to the
 * matching EventBookingService method and returning that Observable directly. It adds no
 * threading, caching, paging logic or error mapping. Subscribers therefore choose their own
 * schedulers and handle errors themselves.
 */
package com.brabetix.homeservice.data.repository.event_booking

import com.brabetix.homeservice.data.network.auth.EventBookingService
import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.event_booking.Event
import com.brabetix.homeservice.model.api.event_booking.EventDetail
import com.brabetix.homeservice.model.api.event_booking.Question
import com.brabetix.homeservice.model.api.event_booking.SignUpRequest
import com.brabetix.homeservice.model.api.event_booking.Slot
import com.brabetix.homeservice.model.api.event_booking.SlotInfo

import io.reactivex.Observable

import okhttp3.ResponseBody

class EventBookingRepositoryImpl(val service: EventBookingService) : EventBookingRepository {
    /**
     * No bounds are checked here, so a zero or negative offset or limit goes to the service as is.
     */
    override fun getEventByUnit(unitId: String, offset: Int, limit: Int): Observable<ListResponse<Event>> {
        return service.getEventByUnit(unitId, offset, limit)
    }

    override fun getEventDetail(unitId: String, contentId: String): Observable<EventDetail> {
        return service.getEventDetail(unitId, contentId)
    }

    override fun getEventDetailSlots(unitId: String, contentId: String): Observable<List<Slot>> {
        return service.getEventDetailSlots(unitId, contentId)
    }

    /**
     * The ResponseBody from the service is passed on unread, leaving it to the subscriber to
     * consume and close it.
     */
    override fun joinEvent(unitId: String, contentId: String, request: SignUpRequest): Observable<ResponseBody> {
        return service.joinEvent(unitId, contentId, request)
    }

    override fun getEventQuestion(unitId: String, contentId: String): Observable<List<Question>> {
        return service.getEventQuestion(unitId, contentId)
    }

    override fun getSlotInfo(unitId: String, contentId: String, slotId: String): Observable<SlotInfo> {
        return service.getSlotInfo(unitId, contentId, slotId)
    }

}
