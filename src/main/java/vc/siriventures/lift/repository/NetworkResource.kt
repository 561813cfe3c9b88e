/*
 * Turns one network call into a LiveData of Resource states. A subclass supplies the call;
 * asLiveData emits loading first, then maps the call's first answer to success or error and stops
 * listening.
 */
package vc.siriventures.lift.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import vc.siriventures.facility_booking.api.ApiEmptyResponse
import vc.siriventures.facility_booking.api.ApiErrorResponse
import vc.siriventures.facility_booking.api.ApiResponse
import vc.siriventures.facility_booking.api.ApiSuccessResponse
import vc.siriventures.facility_booking.api.common.Resource

/**
 * A value read from the network only: asLiveData() gives loading, then success with the body (or
 * no data for an empty answer) or an error with the server's message.
 */
abstract class NetworkResource<T> {

    /**
     * Called once per asLiveData call, so each asLiveData gets its own call LiveData.
     */
    protected abstract fun createCall(): LiveData<ApiResponse<T>>

    fun asLiveData(): LiveData<Resource<T>> {
        val result = MediatorLiveData<Resource<T>>()
        // Set before the call is created, so an observer sees loading first.
        result.value = Resource.loading(null)
        val apiResponse = createCall()
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)
            result.value = when (response) {
                is ApiSuccessResponse -> Resource.success(response.body)
                is ApiEmptyResponse -> Resource.success(null)
                is ApiErrorResponse -> Resource.error(response.errorMessage, null)
                // A null answer still ends in an error state instead of staying at loading.
                null -> Resource.error("No response", null)
            }
        }
        return result
    }
}
