/*
 * Defines the two sides of the facility booking calendar screen. The View draws a day's time line
 * of slots, shows loading, unavailable and description states, shows the reservation and starts
 * bookings. The Presenter is given a project id and a facility, fetches data, reacts to a chosen
 * booking date and holds the current timeline.
 */
package com.brabetix.homeservice.ui.facilitybooking.calendar

import com.brabetix.homeservice.model.api.facilitybooking.FacilityBooking
import com.brabetix.homeservice.model.api.facilitybooking.Reservation
import com.brabetix.homeservice.model.api.facilitybooking.TimesItem
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView
import java.util.Calendar
import java.util.Date

interface FacilityBookingCalendarContract {
    interface View : BaseView {
        fun showLoading()
        fun hideLoading()
        var calendarDate: String?

        fun initTimeLine(startHour: Int, endHour: Int)
        fun clearTimeLine()
        /**
         * Because disable and nextAvailableSlot default to false and null, callers may pass only
         * the slot's start time.
         */
        fun addSlotToTimeLine(startBooking: Calendar, disable: Boolean = false, nextAvailableSlot: Date? = null)

        fun showUnavailable()
        fun hideUnavailable()

        fun setReservation(value: Reservation?)

        fun showDescription(text: String)
        fun book(startTime: Calendar, endTime: Calendar)
        fun bookMine(id: String, startTime: Calendar, endTime: Calendar, note: String)
    }

    interface Presenter : BasePresenter<View> {
        fun init(projectId: String, facility: FacilityBooking)
        fun fetchData()
        fun selectBookingDate(date: String)
        var currentTimeline: List<TimesItem>?
    }
}
