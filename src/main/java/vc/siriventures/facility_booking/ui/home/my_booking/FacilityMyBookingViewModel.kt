/*
 * Maps the repository's Resource of bookings to plain data for the list. While doing so it sets
 * isLoading, shouldShowNoData and shouldShowError as side effects.
 */
package vc.siriventures.facility_booking.ui.home.my_booking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import vc.siriventures.facility_booking.api.common.Status
import vc.siriventures.facility_booking.model.Booking
import vc.siriventures.facility_booking.repository.facility_booking.FacilityBookingRepository

/**
 * The user's bookings for the My Booking tab, with loading, no-data and error states.
 */
class FacilityMyBookingViewModel(val repository: FacilityBookingRepository) : ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    val shouldShowNoData = MutableLiveData<Boolean>()
    val shouldShowError = MutableLiveData<String>()

    /**
     * getBookings is called once, when the view model is created. The mapping, and so its side
     * effects, runs only while booking has an active observer.
     */
    val booking: LiveData<List<Booking>> = Transformations.map(repository.getBookings()) { resource ->
        isLoading.value = resource.status == Status.LOADING
        when (resource.status) {
            Status.SUCCESS -> shouldShowNoData.value = resource.data.isNullOrEmpty()
            Status.ERROR -> shouldShowError.value = resource.message
            else -> Unit
        }
        // Data passes through in every state, so the list keeps showing bookings while loading or
        // after an error.
        resource.data
    }
}
