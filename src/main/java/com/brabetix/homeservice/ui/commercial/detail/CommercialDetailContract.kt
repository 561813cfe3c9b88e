/*
 * Defines the contract between the commercial booking detail screen and its presenter. The
 * presenter loads, updates and cancels a booking. It passes results back to the view through
 * bindData, lunchDialogCancel and actionDialogComplete.
 */
package com.brabetix.homeservice.ui.commercial.detail

import com.brabetix.homeservice.model.CalendarSlot
import com.brabetix.homeservice.model.api.commercial.CommercialBookingDetail
import com.brabetix.homeservice.model.api.commercial.CommercialCancelReason
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface CommercialDetailContract {
    interface View : BaseView {

        fun showLoading()

        fun hideLoading()

        fun bindData(data: CommercialBookingDetail.BookingDetail)

        fun lunchDialogCancel(cancelReason: CommercialCancelReason)

        fun actionDialogComplete(key: String)

    }

    interface Presenter : BasePresenter<View> {

        fun fetch()

        /**
         * Receives the service name, plus the unit and booking ids that identify the booking this
         * screen shows.
         */
        fun init(service: String, unitId: String, bookingId: String)

        /**
         * Set by fetch; reading it before the detail has loaded throws.
         */
        val bookingDetail: CommercialBookingDetail.BookingDetail

        var calendar_Slot: ArrayList<CalendarSlot>

        fun getCancelReason()

        fun updateBooking(contact: CommercialBookingDetail.BookingDetail.ContactOrder)

        fun cancelBooking(reasonId: String, reason: String)

    }
}
