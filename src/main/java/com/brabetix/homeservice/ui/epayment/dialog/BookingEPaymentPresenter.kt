/*
 * Presenter for the booking e-payment dialog that forwards fetch to the injected booking
 * repository; start and destroy do nothing.
 */
package com.brabetix.homeservice.ui.epayment.dialog

import androidx.lifecycle.LiveData
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import vc.siriventures.facility_booking.api.common.Resource
import vc.siriventures.facility_booking.model.BookingPaymentChannel
import vc.siriventures.facility_booking.repository.facility_booking.AppFacilityBookingRepository

class BookingEPaymentPresenter(val bookingRepository: AppFacilityBookingRepository) : BasePresenterImpl<BookingEPaymentContract.View>(), BookingEPaymentContract.Presenter {

    override fun start() {

    }

    override fun destroy() {

    }

    /**
     * Each call asks the repository again and hands back its LiveData for the view to observe;
     * nothing is cached here, and the return type narrows the contract's nullable one.
     */
    override fun fetch(unitId: String, bookingId: String): LiveData<Resource<List<BookingPaymentChannel>>> = bookingRepository.getPaymentChannels(unitId, bookingId)
}
