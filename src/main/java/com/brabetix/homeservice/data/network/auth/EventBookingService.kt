/*
 * Declares the Retrofit calls for a unit's event booking: a paged event list, then for one event
 * its detail, questions, slots and a single slot, and finally the sign-up post.
 */
package com.brabetix.homeservice.data.network.auth

import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.event_booking.Event
import com.brabetix.homeservice.model.api.event_booking.EventDetail
import com.brabetix.homeservice.model.api.event_booking.Question
import com.brabetix.homeservice.model.api.event_booking.SignUpRequest
import com.brabetix.homeservice.model.api.event_booking.Slot
import com.brabetix.homeservice.model.api.event_booking.SlotInfo
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface EventBookingService {
    /**
     * The offset query is filled from the Kotlin parameter skip; for example skip 20 with limit 10
     * sends offset=20&limit=10.
     */
    @GET("me/units/{unitId}/partners/brabetix/events")
    fun getEventByUnit(@Path("unitId") unitId: String, @Query("offset") skip: Int, @Query("limit") limit: Int): Observable<ListResponse<Event>>

    @GET("me/units/{unitId}/partners/brabetix/events/{contentId}")
    fun getEventDetail(@Path("unitId") unitId: String, @Path("contentId") contentId: String): Observable<EventDetail>

    @GET("me/units/{unitId}/partners/brabetix/events/{contentId}/questions")
    fun getEventQuestion(@Path("unitId") unitId: String, @Path("contentId") contentId: String): Observable<List<Question>>

    /**
     * Like getEventQuestion, this returns a bare list rather than a ListResponse, so no paging
     * wrapper comes back.
     */
    @GET("me/units/{unitId}/partners/brabetix/events/{contentId}/slots")
    fun getEventDetailSlots(@Path("unitId") unitId: String, @Path("contentId") contentId: String): Observable<List<Slot>>

    @GET("me/units/{unitId}/partners/brabetix/events/{contentId}/slots/{slotId}")
    fun getSlotInfo(@Path("unitId") unitId: String, @Path("contentId") contentId: String, @Path("slotId") slotId: String): Observable<SlotInfo>

    /**
     * The sign-up reply is left unparsed as a raw ResponseBody, which Retrofit's built-in handling
     * returns without going through Gson.
     */
    @POST("me/units/{unitId}/partners/brabetix/events/{contentId}/signup")
    fun joinEvent(@Path("unitId") unitId: String, @Path("contentId") contentId: String, @Body signUpRequest: SignUpRequest): Observable<ResponseBody>

}
