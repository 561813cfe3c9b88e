/*
 * Defines the MVP pair for the history screen: the presenter fetches by unit id, and the view
 * shows progress and receives the list of HistoryList items.
 */
package com.brabetix.homeservice.ui.homefixing.history

import com.brabetix.homeservice.model.HistoryList
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface HomefixingHistoryContract {
    interface View : BaseView {
        fun showLoading()
        fun hideLoading()
        fun bindData(list :List<HistoryList>)
    }
    interface Presenter : BasePresenter<View> {
        fun fetchData(unitId: String)
    }
}
