/*
 * Defines the contract between the iBOX list screen and its presenter: the presenter fetches items
 * for a unit id and drives the view's binding, loading and empty states.
 */
package com.brabetix.homeservice.ui.ibox.list

import com.brabetix.homeservice.model.api.IBoxItem
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface IBoxListContract {
    interface View : BaseView {
        fun bindData(list: List<IBoxItem>)
        fun showLoading()
        fun hideLoading()
        fun showNoData()
    }

    interface Presenter : BasePresenter<View> {
        fun fetchData(unitObjectId: String)
    }
}
