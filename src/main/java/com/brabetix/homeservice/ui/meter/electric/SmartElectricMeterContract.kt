/*
 * Describes how the smart electric meter screen and its presenter talk to each other. The
 * presenter is given a unit id through init, and fetch asks it to load again. The view receives
 * three LiveData streams of Resource states to observe, and it can show or hide a blocking loading
 * indicator.
 */
package com.brabetix.homeservice.ui.meter.electric

import androidx.lifecycle.LiveData

import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.meter.MeterIncident
import com.brabetix.homeservice.model.api.meter.electric.SmartElectricMeterDetail
import com.brabetix.homeservice.model.api.meter.electric.SmartElectricMeterOverAll
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface SmartElectricMeterContract {
    interface View : BaseView {

        fun attachFetchingObserver(meterLatestDetail: LiveData<Resource<SmartElectricMeterDetail>>, meterOverAll: LiveData<Resource<SmartElectricMeterOverAll>>, incidents: LiveData<Resource<ListResponse<MeterIncident>>>)
        fun showLoading()
        fun hideLoading()
    }

    interface Presenter : BasePresenter<View> {
        fun init(unitId: String)
        fun fetch()
    }
}
