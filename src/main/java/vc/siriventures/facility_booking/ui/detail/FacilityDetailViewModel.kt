/*
 * Turns a facility id into an observable facility loaded from the repository.
 */
package vc.siriventures.facility_booking.ui.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import vc.siriventures.facility_booking.api.common.Status
import vc.siriventures.facility_booking.model.Facility
import vc.siriventures.facility_booking.repository.facility_booking.FacilityBookingRepository

class FacilityDetailViewModel(
    val repository: FacilityBookingRepository
) : ViewModel() {
    val facilityId = MutableLiveData<String>()

    /**
     * switchMap drops the previous lookup each time facilityId changes. Any status other than
     * SUCCESS is emitted as null, which the fragment's observer skips.
     */
    val facility: LiveData<Facility?> = Transformations.switchMap(facilityId) {
        Transformations.map(repository.getFacility(it)) { resource ->
            if (resource.status == Status.SUCCESS) resource.data else null
        }
    }
}
