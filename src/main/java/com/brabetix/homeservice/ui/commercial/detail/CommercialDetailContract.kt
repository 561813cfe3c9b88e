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
         * Takes the service, unit and booking ids that later fetch, update and cancel calls work
         * against.
         */
        fun init(service: String, unitId: String, bookingId: String)

        /**
         * Nullable because the detail may not have been loaded yet.
         */
        fun getBookingDetail(): CommercialBookingDetail.BookingDetail?

        fun getCalendar_Slot(): ArrayList<CalendarSlot>

        fun setCalendar_Slot(data: ArrayList<CalendarSlot>)

        /**
         * Returns nothing; reasons reach the view via lunchDialogCancel.
         */
        fun getCancelReason()

        fun updateBooking(contact: CommercialBookingDetail.BookingDetail.ContactOrder)

        /**
         * Both the reason id and a free-text reason are sent with the cancellation.
         */
        fun cancelBooking(reasonId: String, reason: String)

    }
}
