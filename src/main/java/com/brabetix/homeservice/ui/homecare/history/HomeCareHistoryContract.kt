/*
 * Pairs the history screen with its presenter. The presenter is given a unit id and page requests,
 * and it answers only through the View callbacks for loading, rows, empty state and expiry date.
 */
package com.brabetix.homeservice.ui.homecare.history

import com.brabetix.homeservice.model.api.homecare.HomeCareHistory
import com.brabetix.homeservice.model.api.homecare.ListHomeCareResponse
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView
import java.util.Date

interface HomeCareHistoryContract {
    interface View : BaseView {
        fun showNoData()
        fun showLoading()
        fun hideLoading()
        fun addData(histories: ListHomeCareResponse<HomeCareHistory>)
        fun showExpiredDate(expiredDate: Date?)
    }

    interface Presenter : BasePresenter<View> {
        fun init(unitId: String)
        /**
         * currentPage is a zero-based page index, and the first load uses 0.
         */
        fun fetchData(currentPage: Int)
    }
}
