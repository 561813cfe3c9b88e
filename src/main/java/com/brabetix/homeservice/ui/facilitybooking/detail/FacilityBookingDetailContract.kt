/*
 * The presenter gets its screen context through init and then loads terms, submits or cancels. The
 * view reports progress, terms text, success or an error code back to the user.
 */
package com.brabetix.homeservice.ui.facilitybooking.detail

import com.brabetix.homeservice.model.Booking
import com.brabetix.homeservice.model.api.facilitybooking.FacilityBooking
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface FacilityBookingDetailContract {

    interface View: BaseView {

        fun showLoading()
        fun hideLoading()

        fun showTermsAndConditions(text: String)
        fun success()

        fun showError(res: Int)
    }

    interface Presenter: BasePresenter<FacilityBookingDetailContract.View> {
        /**
         * booking is nullable, so the presenter has to handle a screen opened without an existing
         * booking.
         */
        fun init(projectId: String, unitId: String, address: String, facility: FacilityBooking, booking: Booking?)
        fun requestTermsAndConditions()
        fun submit(note: String, endTime: String)
        fun cancelBooking()
    }

}
