/*
 * Fetches smart water and electric meter data through SmartMeterService. Every getter except
 * getSmartElectricMeterLast hands networkCall a block that sets client and returns the result,
 * keeping no state. getSmartElectricMeterLast instead starts a coroutine that repeats the same
 * request every ten seconds into one shared LiveData. The only repository state is that LiveData
 * and the Job of the running loop. The loop runs until the next getSmartElectricMeterLast call or
 * destroy() cancels it.
 */
package com.brabetix.homeservice.data.repository.meter

import androidx.lifecycle.MutableLiveData
import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.data.network.auth.SmartMeterService
import com.brabetix.homeservice.data.network.networkCall
import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.meter.MeterIncident
import com.brabetix.homeservice.model.api.meter.electric.SmartElectricMeterDetail
import com.brabetix.homeservice.model.api.meter.electric.SmartElectricMeterHistoryList
import com.brabetix.homeservice.model.api.meter.electric.SmartElectricMeterOverAll
import com.brabetix.homeservice.model.api.meter.water.SmartWaterMeterHistoryList
import com.brabetix.homeservice.model.api.meter.water.SmartWaterMeterOverAll
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SmartMeterRepositoryImpl(val service: SmartMeterService) : SmartMeterRepository {

    /**
     * The pause begins after the networkCall step returns, so one cycle lasts 10000 ms plus the
     * time that step takes.
     */
    private val FETCH_TIME_INTERVAL: Long = 10000  // 10 second
    /**
     * This single instance is handed to every loop iteration and returned to every caller.
     * Observers from earlier calls therefore also receive values fetched for a newer meter or
     * date.
     */
    private val electricMeterLast: MutableLiveData<Resource<SmartElectricMeterDetail>> = MutableLiveData()
    private var fetchElectricMeterOverAllJob: Job? = null

    /**
     * This is a one-shot call whose result the repository never stores, so destroy() has no effect
     * on it.
     */
    override fun getSmartWaterMeterSummary(unitId: String, meterId: String, date: String): MutableLiveData<Resource<SmartWaterMeterOverAll>> {
        return networkCall {
            client = service.getSmartWaterMeterSummary(unitId, meterId, dateTime = date)
        }
    }

    override fun getSmartWaterMeterHistory(unitId: String, meterId: String, type: String, date: String): MutableLiveData<Resource<SmartWaterMeterHistoryList>> {
        return networkCall {
            client = service.getSmartWaterMeterHistory(unitId, meterId, type, date)
        }
    }

    override fun getSmartWaterIncidents(unitId: String, meterId: String): MutableLiveData<Resource<ListResponse<MeterIncident>>> {
        return networkCall { client = service.getSmartWaterIncidents(unitId, meterId) }
    }

    override fun getSmartElectricMeterLast(unitId: String, meterId: String, date: String): MutableLiveData<Resource<SmartElectricMeterDetail>> {
        // Each call cancels the previous polling loop before launching a new one, so only one
        // loop runs and destroy() can stop it.
        fetchElectricMeterOverAllJob?.cancel()
        fetchElectricMeterOverAllJob = fetchMeterLastDetailJob(unitId, meterId, date)
        // This returns at once, before the new loop's first fetch. It may still hold the last
        // value from a previous loop.
        return electricMeterLast
    }

    override fun getSmartElectricIncidents(unitId: String, meterId: String): MutableLiveData<Resource<ListResponse<MeterIncident>>> {
        return networkCall { client = service.getSmartElectricIncidents(unitId, meterId) }
    }

    override fun getSmartElectricMeterSummary(unitId: String, meterId: String, date: String): MutableLiveData<Resource<SmartElectricMeterOverAll>> {
        return networkCall {
            client = service.getSmartElectricMeterSummary(unitId, meterId, dateTime = date)
        }
    }

    override fun getSmartElectricMeterHistory(unitId: String, meterId: String, type: String, date: String): MutableLiveData<Resource<SmartElectricMeterHistoryList>> {
        return networkCall {
            client = service.getSmartElectricMeterHistory(unitId, meterId, type, date)
        }
    }

    /**
     * The ids and date are captured once, so every iteration requests the same date for the whole
     * life of the loop.
     */
    private fun fetchMeterLastDetailJob(unitId: String, meterId: String, date: String): Job {
        // GlobalScope.launch without a dispatcher runs the loop on Dispatchers.Default.
        return GlobalScope.launch {
            while (true) {
                // Only the networkCall step is switched to the main thread.
                withContext(Dispatchers.Main) {
                    networkCall(electricMeterLast) {
                        client = service.getSmartElectricMeterLast(unitId, meterId, dateTime = date)
                    }
                }

                // The loop has no exit condition and ends only through cancellation, which both
                // delay and withContext check.
                delay(FETCH_TIME_INTERVAL)
            }
        }
    }

    /**
     * Only the polling loop is stopped, and electricMeterLast keeps its last value.
     */
    override fun destroy() {
        fetchElectricMeterOverAllJob?.cancel()
        // Setting the Job to null lets a later getSmartElectricMeterLast call skip the cancel and
        // start a fresh loop.
        fetchElectricMeterOverAllJob = null
    }
}
