/*
 * Pairs a view that shows air-cleaning services and a loading indicator with a presenter that
 * takes a unit id and can empty the cart.
 */
package com.brabetix.homeservice.ui.cleaning.air.category

import com.brabetix.homeservice.model.api.cleaning.air.AirCleaningService
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface AirCleaningCategoryContract {
    interface View: BaseView {
        fun bindData(services: List<AirCleaningService>)
        fun showLoading()
        fun hideLoading()
    }

    interface Presenter : BasePresenter<AirCleaningCategoryContract.View> {
        fun init(unitId: String?)

        fun emptyCart()
    }
}
