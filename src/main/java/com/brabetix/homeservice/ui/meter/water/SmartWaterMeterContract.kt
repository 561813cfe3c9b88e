/*
 * Defines the water meter screen's view and presenter: the view only toggles loading, and the
 * presenter exposes nullable LiveData for the overview and the incident list, which the view
 * observes after calling init.
 */
package com.brabetix.homeservice.ui.meter.water

import androidx.lifecycle.MutableLiveData

import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.meter.MeterIncident
import com.brabetix.homeservice.model.api.meter.water.SmartWaterMeterOverAll
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface SmartWaterMeterContract {

    interface View: BaseView {

        fun showLoading()
        fun hideLoading()
    }

    interface Presenter: BasePresenter<View> {

        var smartWaterMeter: MutableLiveData<Resource<SmartWaterMeterOverAll>>?
        var smartWaterMeterIncidents: MutableLiveData<Resource<ListResponse<MeterIncident>>>?

        fun init(unitId: String)
    }
}
