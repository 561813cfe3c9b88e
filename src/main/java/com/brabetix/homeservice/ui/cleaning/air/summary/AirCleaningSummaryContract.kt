/*
 * Defines how the air-cleaning summary screen and its presenter talk: the view sends the unit id
 * and edited orders, and the presenter pushes back services and totals.
 */
package com.brabetix.homeservice.ui.cleaning.air.summary

import com.brabetix.homeservice.model.api.cleaning.air.AirCleaningService
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface AirCleaningSummaryContract {

    interface Presenter : BasePresenter<View> {

        fun init(unitId: String)

        fun savePlacedOrder(placedOrder: List<AirCleaningService.Option>)
    }

    interface View : BaseView {

        fun bindData(services: List<AirCleaningService>)

        fun showSummary(amount: Int, price: Double)
    }
}
