/*
 * Declares both sides of the phone directory screen: the view methods the presenter calls for
 * loading, empty and loaded states, and the presenter calls that start and fetch.
 */
package com.brabetix.homeservice.ui.phonedirectory

import com.brabetix.homeservice.model.api.PhoneDirectoryGroup
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface PhoneDirectoryContract {
    interface View: BaseView {
        fun showLoading()
        fun hideLoading()
        fun showNoData()
        fun bindData(phoneDirectory: List<PhoneDirectoryGroup>)
    }
    interface Presenter: BasePresenter<PhoneDirectoryContract.View> {
        fun start(projectId: String)
        fun fetchData()
    }
}
