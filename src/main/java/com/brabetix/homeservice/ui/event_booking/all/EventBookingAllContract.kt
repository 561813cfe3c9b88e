/*
 * Defines the two roles of the upcoming-events list: the presenter fetches pages of events by unit
 * id, and the view shows those events, a loading state and errors.
 */
package com.brabetix.homeservice.ui.event_booking.all

import com.brabetix.homeservice.model.api.event_booking.Event
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface EventBookingAllContract {
    interface View: BaseView {
        fun bindData(events : List<Event>)
        fun showLoading()
        fun hideLoading()
    }

    interface Presenter : BasePresenter<View> {
        fun init(unitId: String)
        fun fetch(page: Int)
    }
}
