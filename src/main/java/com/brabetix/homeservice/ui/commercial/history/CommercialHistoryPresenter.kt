/*
 * Loads a unit's booking history for one service and hands it to the view as four groups. init
 * must run before fetch, because fetch passes the stored service type and unit id to the
 * repository. fetch shows loading, subscribes through observe and hides loading on either outcome,
 * then binds the data or shows an error. Each subscription is added to the composite disposable.
 */
package com.brabetix.homeservice.ui.commercial.history

import com.brabetix.homeservice.data.repository.cleaning.CleaningRepository
import com.brabetix.homeservice.model.api.commercial.CommercialHistory
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import io.reactivex.rxkotlin.plusAssign

class CommercialHistoryPresenter(
    val repository: CleaningRepository
) : BasePresenterImpl<CommercialHistoryContract.View>(), CommercialHistoryContract.Presenter {

    private var serviceType = ""
    private var unitId = ""

    /**
     * These four lists are reused across fetches, and each successful fetch clears and refills
     * them. The view therefore always receives the same list objects.
     */
    private var mWaitingBookings = ArrayList<CommercialHistory.CommercialHistoryBooking.BookingOption>()
    private var mProgressBookings = ArrayList<CommercialHistory.CommercialHistoryBooking.BookingOption>()
    private var mReviewingBookings = ArrayList<CommercialHistory.CommercialHistoryBooking.BookingOption>()
    private var mCompleteBookings = ArrayList<CommercialHistory.CommercialHistoryBooking.BookingOption>()

    override fun init(unitId: String, serviceType: String) {
        this.serviceType = serviceType
        this.unitId = unitId
    }

    override fun fetch() {
        mView?.showLoading()

        mCompositeDisposable += repository.getBookingHistory(serviceType, unitId)
            .observe()
            .subscribe({ response ->
                mView?.hideLoading()

                // Clearing first makes a repeated fetch replace the earlier results instead of
                // appending to them.
                mWaitingBookings.clear()
                mProgressBookings.clear()
                mReviewingBookings.clear()
                mCompleteBookings.clear()

                mWaitingBookings.addAll(response.data.waitingBookings)
                mProgressBookings.addAll(response.data.progressBookings)
                mReviewingBookings.addAll(response.data.reviewingBookings)
                mCompleteBookings.addAll(response.data.completeBookings)

                mView?.bindData(mWaitingBookings,mProgressBookings,mReviewingBookings,mCompleteBookings)
            }, { throwable ->
                mView?.hideLoading()
                // The message shown to the user comes from showHttpError applied to the failure.
                mView?.showError(throwable.showHttpError())
            })
    }

    override fun start() {
        TODO("Not yet implemented")
    }

    override fun destroy() {
        TODO("Not yet implemented")
    }
}
