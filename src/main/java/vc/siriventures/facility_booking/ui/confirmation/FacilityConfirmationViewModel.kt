/*
 * Holds the confirmation screen's state. The view sets facilityId and booking, and derived
 * LiveData look up the facility and its price through the repository. Each lookup turns any
 * non-success Resource into null. The pricing request is driven by combining the facility with the
 * booking, and book() submits the current booking for the current facility id.
 */
package vc.siriventures.facility_booking.ui.confirmation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import vc.siriventures.facility_booking.api.common.Resource
import vc.siriventures.facility_booking.api.common.Status
import vc.siriventures.facility_booking.model.Booking
import vc.siriventures.facility_booking.model.Facility
import vc.siriventures.facility_booking.model.Pricing
import vc.siriventures.facility_booking.repository.facility_booking.FacilityBookingRepository
import vc.siriventures.facility_booking.utils.combineWithNotNull

class FacilityConfirmationViewModel internal constructor(val repository: FacilityBookingRepository) :
  ViewModel() {
  val facilityId: MutableLiveData<String> = MutableLiveData()
  val booking: MutableLiveData<Booking> = MutableLiveData()
  /**
   * Starts as false, so the terms count as not accepted until the view sets this value.
   */
  val acceptTermStatus: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
    value = false
  }

  val facility: LiveData<Facility?> = Transformations.switchMap(facilityId) { id ->
    Transformations.map(repository.getFacility(id)) { resource ->
      if (resource.status == Status.SUCCESS) {
        resource.data
      } else {
        null
      }
    }
  }

  val pricing: LiveData<Pricing?> =
    Transformations.switchMap(facility.combineWithNotNull(booking) { facility, booking ->
      facility to booking
    }) { (facility, booking) ->
      Transformations.map(repository.getPrice(facility?.objectId?:"", booking.from.toString(),booking.to.toString(),booking.guestCount)) { resource ->
          if (resource.status == Status.SUCCESS) {
            resource.data
          } else {
            null
          }
        }
    }

  /**
   * Each call returns a new LiveData that calls repository.book again for every new booking value
   * while it is observed.
   */
  fun book(): LiveData<Resource<Booking>> = Transformations.switchMap(booking) {
    // An unset facility id is sent as an empty string.
    val currentFacilityId = facilityId.value ?: ""
    repository.book(currentFacilityId, it)
  }
}
