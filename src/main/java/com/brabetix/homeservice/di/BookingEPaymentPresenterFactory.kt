/*
 * Builds the e-payment dialog presenter for Koin: the scope definition calls invoke with the scope
 * being resolved, and invoke looks up the booking repository there and passes it to a new
 * presenter.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.epayment.dialog.BookingEPaymentContract
import com.brabetix.homeservice.ui.epayment.dialog.BookingEPaymentPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import vc.siriventures.facility_booking.repository.facility_booking.AppFacilityBookingRepository

internal object BookingEPaymentPresenterFactory: (Scope, DefinitionParameters) -> BookingEPaymentContract.Presenter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BookingEPaymentContract.Presenter {
        // Koin throws here if no AppFacilityBookingRepository is bound in this scope or its
        // parents.
        val bookingReposi = scope.get<AppFacilityBookingRepository>()
        return BookingEPaymentPresenter(bookingReposi)
    }
}
