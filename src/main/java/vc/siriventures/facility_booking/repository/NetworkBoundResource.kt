/*
 * Subclasses supply the four abstract steps, and asLiveData wires them into one MediatorLiveData
 * that a screen observes. The first database value decides between showing it and calling the
 * network. Each phase removes the sources of the previous phase before adding its own, so a source
 * that is no longer wanted stops writing to result.
 */
package vc.siriventures.facility_booking.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import vc.siriventures.facility_booking.api.ApiEmptyResponse
import vc.siriventures.facility_booking.api.ApiErrorResponse
import vc.siriventures.facility_booking.api.ApiResponse
import vc.siriventures.facility_booking.api.ApiSuccessResponse
import vc.siriventures.facility_booking.api.common.Resource
import vc.siriventures.facility_booking.utils.AppExecutors

/**
 * A value kept locally and refreshed from the network: asLiveData() gives loading with what is
 * kept, fetches when nothing is kept or shouldFetch says so, saves the answer (on the disk
 * executor) and then gives success with what is kept now; a failed fetch gives an error with what
 * was kept.
 */
abstract class NetworkBoundResource<T>(private val appExecutors: AppExecutors) {

    private val result = MediatorLiveData<Resource<T>>()

    protected abstract fun saveCallResult(item: T)

    protected abstract fun shouldFetch(data: T): Boolean

    protected abstract fun loadFromDb(): LiveData<T>

    protected abstract fun createCall(): LiveData<ApiResponse<T>>

    fun asLiveData(): LiveData<Resource<T>> {
        // The first emission carries null data, even when a value is kept, until the database
        // answers.
        result.value = Resource.loading(null)
        val dbSource = loadFromDb()
        // Only the first database value is used for the decision. The source is removed at once so
        // that later writes don't run shouldFetch again.
        result.addSource(dbSource) { data ->
            result.removeSource(dbSource)
            if (data == null || shouldFetch(data)) {
                fetchFromNetwork(dbSource)
            } else {
                result.addSource(dbSource) { newData -> result.value = Resource.success(newData) }
            }
        }
        return result
    }

    private fun fetchFromNetwork(dbSource: LiveData<T>) {
        val apiResponse = createCall()
        // While the call runs, database changes are passed on as loading together with the current
        // kept value.
        result.addSource(dbSource) { newData -> result.value = Resource.loading(newData) }
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)
            result.removeSource(dbSource)
            when (response) {
                is ApiSuccessResponse -> appExecutors.diskIO.execute {
                    saveCallResult(response.body)
                    appExecutors.mainThread.execute {
                        result.addSource(loadFromDb()) { newData -> result.value = Resource.success(newData) }
                    }
                }
                is ApiEmptyResponse -> appExecutors.mainThread.execute {
                    result.addSource(loadFromDb()) { newData -> result.value = Resource.success(newData) }
                }
                is ApiErrorResponse -> result.addSource(dbSource) { newData ->
                    result.value = Resource.error(response.errorMessage, newData)
                }
                // A null response is reported as the error "No response", together with the kept
                // value.
                null -> result.addSource(dbSource) { newData -> result.value = Resource.error("No response", newData) }
            }
        }
    }
}
