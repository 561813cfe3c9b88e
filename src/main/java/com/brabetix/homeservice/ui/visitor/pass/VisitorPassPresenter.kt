/*
 * Decides whether the visitor pass flow opens on a consent screen or on the home screen. fetch
 * shows progress, asks the repository for the consent, and routes a 204 to launchHome. A response
 * with a body goes to launchConsent, and anything else goes to showError.
 */
package com.brabetix.homeservice.ui.visitor.pass

import com.brabetix.homeservice.data.repository.visitor.pass.VisitorPassRepository
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

import io.reactivex.rxkotlin.plusAssign
import retrofit2.HttpException

class VisitorPassPresenter(val repository: VisitorPassRepository) : BasePresenterImpl<VisitorPassContract.View>(), VisitorPassContract.Presenter {
    override fun start() {
       fetch()
    }

    override fun fetch() {
        if (!isConsentAccepted) {
            mView?.showLoading()
            // Every call on mView uses ?., so it does nothing if no view is attached when the
            // response or error arrives.
            mCompositeDisposable += repository.getConsent().observe().subscribe({ result ->
                mView?.hideLoading()
                // 204 means there is no consent left to accept
                if (result.code() == 204) {
                    isConsentAccepted = true
                    mView?.launchHome()
                } else {
                    // A response without a body (an HTTP error status) shows the error.
                    result.body()?.let { mView?.launchConsent(it) }
                            ?: mView?.showError(HttpException(result).showHttpError())
                }
            }, { err: Throwable ->
                mView?.hideLoading()
                mView?.showError(err.showHttpError())
            })
        } else {
            mView?.launchHome()
        }
    }

    override fun destroy() {

    }

    companion object {
        /**
         * Because this lives in the companion, one value is shared by every presenter instance for
         * the life of the process, so a 204 seen once makes every later fetch skip the request.
         */
        var isConsentAccepted = false
    }
}
