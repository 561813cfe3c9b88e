/*
 * Pairs the screen's view, which shows loading and a category list, with a presenter that takes a
 * service type in init and returns the loaded category data.
 */
package com.brabetix.homeservice.ui.commercial.service

import com.brabetix.homeservice.model.api.commercial.CommercialCategory
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface CommercialServiceContract {
    interface View : BaseView {
        fun bindData(services: List<CommercialCategory.Category>)
        fun showLoading()
        fun hideLoading()
    }

    interface Presenter : BasePresenter<View> {
        fun init(serviceType: String)
        fun getServiceData(): CommercialCategory
    }
}
