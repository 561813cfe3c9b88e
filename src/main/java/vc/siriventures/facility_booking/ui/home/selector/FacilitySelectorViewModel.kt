/*
 * Subscribes to getFacilities once, when the view model is created, through a MediatorLiveData. It
 * splits each Resource into the facility list and the no-data and error flags.
 */
package vc.siriventures.facility_booking.ui.home.selector

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import vc.siriventures.facility_booking.api.common.Status
import vc.siriventures.facility_booking.model.Facility
import vc.siriventures.facility_booking.repository.facility_booking.FacilityBookingRepository

/**
 * The facilities the user can book, once loaded, with no-data and error states.
 */
class FacilitySelectorViewModel(val repository: FacilityBookingRepository) : ViewModel() {
    val shouldShowNoData = MutableLiveData<Boolean>()
    val shouldShowError = MutableLiveData<String>()

    val facilities: LiveData<List<Facility>> = MediatorLiveData<List<Facility>>().apply {
        // Because addSource is used, the repository's LiveData is observed only while facilities
        // has an active observer.
        addSource(repository.getFacilities()) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    shouldShowNoData.value = resource.data.isNullOrEmpty()
                    // A null list is published as empty. Loading and error leave the previous list
                    // in place.
                    value = resource.data.orEmpty()
                }
                Status.ERROR -> shouldShowError.value = resource.message
                else -> Unit
            }
        }
    }
}
