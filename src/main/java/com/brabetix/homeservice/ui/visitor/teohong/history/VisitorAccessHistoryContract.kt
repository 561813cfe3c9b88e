/*
 * Pairs the history screen with its presenter: fetchData requests one page for a unit, and the
 * view receives results through loading, no-data, error and bindData callbacks.
 */
package com.brabetix.homeservice.ui.visitor.teohong.history

import com.brabetix.homeservice.model.api.visitor.teohong.VisitorAccessHistory
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface VisitorAccessHistoryContract {
    interface View : BaseView {
        fun bindData(list : MutableList<VisitorAccessHistory>)
        fun showLoading()
        fun hideLoading()
        fun showNoData()
    }

    interface Presenter : BasePresenter<View> {
        fun fetchData(unitObjectId: String, page: Int)
    }
}
