/*
 * Defines the data source for smart water and electric meter screens. Each getter takes a unit id
 * and a meter id, often with a date and sometimes a history type. It returns a MutableLiveData
 * wrapping a Resource of the matching response, which callers observe rather than reading a value
 * directly. destroy() releases any work an implementation keeps between calls.
 */
package com.brabetix.homeservice.data.repository.meter

import androidx.lifecycle.MutableLiveData
import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.meter.MeterIncident
import com.brabetix.homeservice.model.api.meter.electric.SmartElectricMeterDetail
import com.brabetix.homeservice.model.api.meter.electric.SmartElectricMeterHistoryList
import com.brabetix.homeservice.model.api.meter.electric.SmartElectricMeterOverAll
import com.brabetix.homeservice.model.api.meter.water.SmartWaterMeterHistoryList
import com.brabetix.homeservice.model.api.meter.water.SmartWaterMeterOverAll

interface SmartMeterRepository {
    fun getSmartWaterMeterSummary(unitId: String, meterId: String, date: String): MutableLiveData<Resource<SmartWaterMeterOverAll>>
    /**
     * type and date are passed as plain strings, and their accepted values are left to the backing
     * service.
     */
    fun getSmartWaterMeterHistory(unitId: String, meterId: String, type: String, date: String): MutableLiveData<Resource<SmartWaterMeterHistoryList>>
    fun getSmartWaterIncidents(unitId: String, meterId: String): MutableLiveData<Resource<ListResponse<MeterIncident>>>

    fun getSmartElectricMeterSummary(unitId: String, meterId: String, date: String): MutableLiveData<Resource<SmartElectricMeterOverAll>>
    /**
     * In SmartMeterRepositoryImpl this returns one shared LiveData that keeps being refreshed.
     */
    fun getSmartElectricMeterLast(unitId: String, meterId: String, date: String): MutableLiveData<Resource<SmartElectricMeterDetail>>
    fun getSmartElectricMeterHistory(unitId: String, meterId: String, type: String, date: String): MutableLiveData<Resource<SmartElectricMeterHistoryList>>
    fun getSmartElectricIncidents(unitId: String, meterId: String): MutableLiveData<Resource<ListResponse<MeterIncident>>>

    /**
     * Call destroy() once results are no longer needed.
     */
    fun destroy()
}
