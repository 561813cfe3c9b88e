/*
 * Declares the presenter and view roles for commercial booking: the presenter holds the booking
 * and posts it, and the view reacts through loading, button and post callbacks.
 */
package com.brabetix.homeservice.ui.commercial

import com.brabetix.homeservice.model.api.commercial.CommercialBooking
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface CommercialContract {
    interface Presenter : BasePresenter<View> {
        var mBookingItem: CommercialBooking
        fun BookingOrder()
        fun init(unitId:String , serviceType:String)
    }

    interface View : BaseView {
        fun showLoading()
        fun hideLoading()
        fun showLayoutButtonNext()
        fun hideLayoutButtonNext()
        /**
         * Called only after a successful post.
         */
        fun afterPost()
    }
}
