/*
 * Pairs a presenter, started through init with a unit id and a content id, with a view that can
 * show loading, bound detail data or a no-data state.
 */
package com.brabetix.homeservice.ui.event_booking.detail

import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface EventBookingDetailContract {

    interface Presenter: BasePresenter<View> {
        fun init(unitId: String, contentId: String)
    }

    interface View: BaseView {
        fun showLoading()
        fun hideLoading()

        fun bindData(data: EventBookingDetailDataView)

        fun showNoData()
    }
}
