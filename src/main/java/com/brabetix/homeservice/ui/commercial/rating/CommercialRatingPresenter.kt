/*
 * Keeps the ids and the rating being edited, and posts them through the cleaning repository when
 * asked. The view writes mRating directly and calls init before sendRating. Each send shows
 * loading first, then hides it and reports either completion or the error text from the failed
 * request.
 */
package com.brabetix.homeservice.ui.commercial.rating

import com.brabetix.homeservice.data.repository.cleaning.CleaningRepository
import com.brabetix.homeservice.model.api.commercial.CommercialRating
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class CommercialRatingPresenter(val repository: CleaningRepository) : BasePresenterImpl<CommercialRatingContract.View>(), CommercialRatingContract.Presenter {
    private var service = ""
    private var unitId = ""
    private var bookingId = ""
    /**
     * Starts at 0 with an empty review; the activity overwrites the score with 5 in onCreate.
     */
    override var mRating = CommercialRating(0, "")

    override fun destroy() {
    }

    override fun start() {

    }

    override fun init(service: String, unitId: String, bookingId : String) {
        this.service = service
        this.unitId = unitId
        this.bookingId = bookingId

    }

    override fun sendRating() {
        mView?.showLoading()
        repository.postRating(service, unitId, bookingId, mRating)
                .observe()
                .subscribe(
                        {
                            mView?.hideLoading()
                            mView?.sendRatingComplete(true)
                        },
                        {
                            mView?.hideLoading()
                            mView?.showError(it.showHttpError())
                        }
                )

    }



}
