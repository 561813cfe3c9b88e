/*
 * Declares the event booking operations for a unit: a paged event listing, event detail with its
 * slots, questions and slot info, and signing up. Every call is scoped by unitId, and every call
 * except the listing is also scoped by the event's contentId.
 */
package com.brabetix.homeservice.data.repository.event_booking

import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.event_booking.Event
import com.brabetix.homeservice.model.api.event_booking.EventDetail
import com.brabetix.homeservice.model.api.event_booking.Question
import com.brabetix.homeservice.model.api.event_booking.SignUpRequest
import com.brabetix.homeservice.model.api.event_booking.Slot
import com.brabetix.homeservice.model.api.event_booking.SlotInfo

import io.reactivex.Observable

import okhttp3.ResponseBody

interface EventBookingRepository {
    fun getEventByUnit(unitId: String, offset: Int, limit: Int) : Observable<ListResponse<Event>>
    fun getEventDetail(unitId: String, contentId: String): Observable<EventDetail>
    fun getEventDetailSlots(unitId: String, contentId: String) : Observable<List<Slot>>
    /**
     * This call returns the raw ResponseBody rather than a parsed model, so callers must read and
     * close it themselves.
     */
    fun joinEvent(unitId: String, contentId: String, request: SignUpRequest): Observable<ResponseBody>
    fun getEventQuestion(unitId: String, contentId: String): Observable<List<Question>>
    fun getSlotInfo(unitId: String, contentId: String, slotId: String): Observable<SlotInfo>
}
