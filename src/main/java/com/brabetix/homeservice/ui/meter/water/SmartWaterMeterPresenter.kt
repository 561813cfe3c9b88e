/*
 * Keeps the unit id passed to init and, when start runs, asks the repository for the water meter
 * summary at the current time and for the incident list, both for the meter id "default". It
 * stores the returned LiveData in the two exposed properties. Call init before start: with no unit
 * id, fetch does nothing and both properties stay null.
 */
package com.brabetix.homeservice.ui.meter.water

import androidx.lifecycle.MutableLiveData

import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.data.repository.meter.SmartMeterRepository
import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.meter.MeterIncident
import com.brabetix.homeservice.model.api.meter.water.SmartWaterMeterOverAll
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.toISO8601

import java.util.Calendar

class SmartWaterMeterPresenter (val repository: SmartMeterRepository) : BasePresenterImpl<SmartWaterMeterContract.View>(), SmartWaterMeterContract.Presenter {

    var mUnitId: String? = null

    override fun init(unitId: String) {
        mUnitId = unitId
    }

    override var smartWaterMeter: MutableLiveData<Resource<SmartWaterMeterOverAll>>? = null
    override var smartWaterMeterIncidents: MutableLiveData<Resource<ListResponse<MeterIncident>>>? = null

    override fun start() {
        fetch()
    }

    /**
     * Each call formats the current time with toISO8601 and replaces both LiveData references, so
     * anything observing the earlier objects keeps the earlier ones.
     */
    fun fetch() {
        mUnitId?.let { unitId ->
            val currentDate = Calendar.getInstance().time
            smartWaterMeter = repository.getSmartWaterMeterSummary(unitId, meterId = "default", date = currentDate.toISO8601())
            smartWaterMeterIncidents = repository.getSmartWaterIncidents(unitId, meterId = "default")
        }
    }

    override fun destroy() {

    }
}
