/*
 * Fetches the payment channels available for a booking in a unit. It wraps the facility booking
 * service call in an anonymous NetworkResource and hands back that resource's LiveData of
 * Resource.
 */
package com.brabetix.homeservice.data.repository.facility_booking

import androidx.lifecycle.LiveData

import vc.siriventures.facility_booking.api.common.Resource
import vc.siriventures.facility_booking.api.service.FacilityBookingNextService
import vc.siriventures.facility_booking.model.BookingPaymentChannel
import vc.siriventures.facility_booking.repository.facility_booking.AppFacilityBookingRepository
import vc.siriventures.lift.repository.NetworkResource

class AppFacilityBookingRepositoryImpl(val facilityBookingService: FacilityBookingNextService) : AppFacilityBookingRepository {
    override fun getPaymentChannels(unitId: String, bookingId: String): LiveData<Resource<List<BookingPaymentChannel>>> {
        return object : NetworkResource<List<BookingPaymentChannel>>() {
            /**
             * createCall is the only hook overridden here, and the unit and booking ids pass
             * through unchanged.
             */
            override fun createCall() = facilityBookingService.getPaymentChannels(unitId, bookingId)
        }.asLiveData()
    }
}
