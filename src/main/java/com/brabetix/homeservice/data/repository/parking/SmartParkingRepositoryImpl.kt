package com.brabetix.homeservice.data.repository.parking

import androidx.lifecycle.MutableLiveData

import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.data.network.auth.ParkingService
import com.brabetix.homeservice.data.network.networkCall
import com.brabetix.homeservice.model.api.partner.parking.SmartParkingStatus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Polls on GlobalScope, so the loop outlives any caller's lifecycle and only stops when destroy()
 * cancels it.
 */
class SmartParkingRepositoryImpl(val service: ParkingService) : SmartParkingRepository {

    private val smartParkingStatus : MutableLiveData<Resource<SmartParkingStatus>> = MutableLiveData()
    private var fetchSmartParkingStatusJob: Job? = null

    /**
     * 10000 ms, so one status request every 10 seconds.
     */
    private val FETCH_TIME_INTERVAL = 10000L

    /**
     * Each call cancels the previous polling job and starts a new one. All jobs share one
     * LiveData, so only the latest loop posts into it.
     */
    override fun getSmartParkingStatus(unitId: String): MutableLiveData<Resource<SmartParkingStatus>> {
        fetchSmartParkingStatusJob?.cancel()
        fetchSmartParkingStatusJob = fetchJob(unitId)
        return smartParkingStatus
    }

    // Polls the parking status every FETCH_TIME_INTERVAL until the job is cancelled
    private fun fetchJob(unitId: String): Job {
        return GlobalScope.launch {
            while (true) {
                // The loop switches to Main for the network call, which is the thread that may set
                // LiveData values.
                withContext(Dispatchers.Main) {
                    networkCall(smartParkingStatus) {
                        client = service.getSmartParkingStatus(unitId)
                    }
                }
                // This delay is the cancellation point. Cancelling during it ends the loop, and
                // the first fetch runs at once rather than after a wait.
                delay(FETCH_TIME_INTERVAL)
            }
        }
    }

    override fun destroy() {
        fetchSmartParkingStatusJob?.cancel()
    }
}
