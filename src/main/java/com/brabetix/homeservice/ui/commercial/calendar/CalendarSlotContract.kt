/*
 * Defines the calendar slot screen's contract: the presenter loads a vendor's calendar, and the
 * view receives that mapping for the first load or for a month reload.
 */
package com.brabetix.homeservice.ui.commercial.calendar

import com.brabetix.homeservice.model.CalendarMapping
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface CalendarSlotContract {

    interface Presenter : BasePresenter<CalendarSlotContract.View> {
        fun getVendorCalendar(vendorId: String,isLoadMoreSlot : Boolean)
    }
    interface View: BaseView {
        fun bindCalendars(calendar: CalendarMapping)
        fun bindSlotCalendars(calendar: CalendarMapping)
    }
}
