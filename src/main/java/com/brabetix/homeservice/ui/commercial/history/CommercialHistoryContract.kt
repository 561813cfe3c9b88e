/*
 * Pairs the history screen with its presenter: the screen calls init with the unit and service
 * type, then fetch, and the presenter answers with showLoading, hideLoading and bindData, which
 * takes the bookings already split into four lists.
 */
package com.brabetix.homeservice.ui.commercial.history

import com.brabetix.homeservice.model.api.commercial.CommercialHistory
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

/**
 * Booking history of one unit and service, split by status into the four tabs.
 */
interface CommercialHistoryContract {
    interface View : BaseView {
        fun showLoading()
        fun hideLoading()
        fun bindData(
            waitingBookings: ArrayList<CommercialHistory.CommercialHistoryBooking.BookingOption>,
            progressBookings: ArrayList<CommercialHistory.CommercialHistoryBooking.BookingOption>,
            reviewingBookings: ArrayList<CommercialHistory.CommercialHistoryBooking.BookingOption>,
            completeBookings: ArrayList<CommercialHistory.CommercialHistoryBooking.BookingOption>
        )
    }

    interface Presenter : BasePresenter<View> {
        fun init(unitId: String, serviceType: String)
        fun fetch()
    }
}
