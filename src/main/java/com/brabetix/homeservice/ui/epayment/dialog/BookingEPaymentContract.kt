/*
 * MVP contract for the booking e-payment dialog, whose presenter exposes the payment channels of a
 * unit's booking as observable, resource-wrapped data.
 */
package com.brabetix.homeservice.ui.epayment.dialog

import androidx.lifecycle.LiveData
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView
import vc.siriventures.facility_booking.api.common.Resource
import vc.siriventures.facility_booking.model.BookingPaymentChannel

interface BookingEPaymentContract {

    interface View : BaseView
    interface Presenter : BasePresenter<View> {

        /**
         * Declared nullable here, though the implementation shown returns a non-null value.
         */
        fun fetch(unitId: String, bookingId: String): LiveData<Resource<List<BookingPaymentChannel>>>?
    }
}
