/*
 * Defines the view and presenter interfaces for the water-meter screen. The presenter receives a
 * unit id through init and fetches data; the view shows loading, the meter list or a no-data
 * state.
 */
package com.brabetix.homeservice.ui.utilities_bill.water_meter

import com.brabetix.homeservice.model.api.utilities.water_meter.UnitWaterMeter
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface WaterMeterMainContract {
    interface View : BaseView {
        fun bindData(unitMeter: MutableList<UnitWaterMeter>)
        fun showLoading()
        fun hideLoading()
        fun showNoData()
    }

    interface Presenter : BasePresenter<View> {
        fun init(unitId: String)
        fun fetchApi()
        val unitId: String
    }
}
