/*
 * Declares the calendar screen's view-presenter pair. The Presenter takes a project id and an
 * AvailableTimeSlotRequest through init, and it reacts to a chosen date and to fetchData. It
 * drives the View, which shows booked history, the calendar date, a timeline of slots between
 * start and end hours, the loading state and unavailable notices, and starts a booking from a
 * TimeSlot.
 */
package com.brabetix.homeservice.ui.homefixing.calendar

import com.brabetix.homeservice.model.BookedHistory
import com.brabetix.homeservice.model.api.homefixing.AvailableTimeSlotRequest
import com.brabetix.homeservice.model.api.homefixing.TimeSlot
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView
import java.util.Calendar
import java.util.Date

interface HomefixingCalendarContract {

    interface View : BaseView {

        fun bindBookedHistory(bookedHistory: List<BookedHistory>)

        fun setCalendarDate(date: String)

        fun getCalendarDate(): String

        fun initTimeLine(startHour: Int, endHour: Int)

        /**
         * The presenter supplies slot_id for every slot. The available and nextAvailableSlot
         * parameters are optional and default to an unavailable slot with no next-slot hint.
         */
        fun addSlotToTimeLine(startBooking: Calendar, available: Boolean = false, nextAvailableSlot : Date? = null, slot_id: String)

        fun clearTimeLine()

        fun setNoteSlotUnAvailable(slotAvailable: Boolean)

        fun showLoading()

        fun hideLoading()

        fun book(timeSlot: TimeSlot)

        fun showUnavailable(message : String)

        fun hideUnavailable()

    }
    /**
     * Extending BasePresenter<View> ties the presenter to this contract's View.
     */
    interface Presenter: BasePresenter<View> {
        fun init(projectId: String, slotRequest: AvailableTimeSlotRequest)
        fun selectBookingDate(date: String)
        fun fetchData()
    }

}
