/*
 * Defines the two sides of the rating screen: the view shows progress and the outcome, and the
 * presenter holds the editable rating plus the ids set by init, then sends them.
 */
package com.brabetix.homeservice.ui.commercial.rating

import com.brabetix.homeservice.model.api.commercial.CommercialRating
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface CommercialRatingContract{
    interface View : BaseView{
        fun showLoading()
        fun hideLoading()
        fun sendRatingComplete(success: Boolean)
    }

    interface Presenter : BasePresenter<CommercialRatingContract.View> {
        var mRating : CommercialRating
        fun init(service: String, unitId : String, bookingId : String)
        fun sendRating()
    }
}
