package com.brabetix.homeservice.ui.event_booking.detail

import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface EventBookingDetailContract {

    interface Presenter: BasePresenter<View> {
        /**
         * Both ids are nullable, so the presenter must cope with either one being absent.
         */
        fun init(unitId: String?, contentId: String?)
    }

    interface View: BaseView {
        fun showLoading()
        fun hideLoading()

        /**
         * Takes a nullable value; a null here is passed through as is, separate from showNoData.
         */
        fun bindData(data: EventBookingDetailDataView?)

        fun showNoData()
    }
}
