/*
 * Exposes the injected facility booking repository so the activity can initialise it.
 */
package vc.siriventures.facility_booking.ui

import androidx.lifecycle.ViewModel
import vc.siriventures.facility_booking.repository.facility_booking.FacilityBookingRepository

class FacilityBookingNextViewModel(
    val repository: FacilityBookingRepository
) : ViewModel()
