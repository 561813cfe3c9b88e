/*
 * Posts a commercial booking through the cleaning repository and drives the view through loading
 * and result states. init stores the unit id and service type that BookingOrder sends, so it must
 * run first or empty strings are posted.
 */
package com.brabetix.homeservice.ui.commercial

import com.brabetix.homeservice.data.repository.cleaning.CleaningRepository
import com.brabetix.homeservice.model.api.commercial.CommercialBooking
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

import io.reactivex.rxkotlin.plusAssign

class CommercialPresenter(val repository: CleaningRepository) :
        BasePresenterImpl<CommercialContract.View>(), CommercialContract.Presenter {

    var unitId = ""
    var serviceType = ""
    override var mBookingItem = CommercialBooking()

    override fun init(unitId: String, serviceType: String) {
        this.unitId = unitId
        this.serviceType = serviceType
    }

    override fun BookingOrder() {
        mView?.showLoading()
        val disposable =
                repository
                        .postBookingRequest(serviceType, unitId, mBookingItem)
                        .observe()
                        .subscribe({
                            mView?.hideLoading()
                            mView?.afterPost()
                        }, {
                            mView?.hideLoading()
                            // On failure the next-button layout is shown again so the user can
                            // resubmit.
                            mView?.showLayoutButtonNext()
                            mView?.showError(it.showHttpError())
                        })
        // The subscription is held in mCompositeDisposable rather than dropped.
        mCompositeDisposable += disposable
    }

    override fun start() {

    }

    override fun destroy() {

    }

}
