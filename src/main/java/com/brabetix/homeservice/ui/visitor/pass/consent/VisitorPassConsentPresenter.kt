/*
 * Sends the consent acceptance through the repository and turns the result into view calls. accept
 * shows loading, subscribes through observe, and adds the subscription to the inherited composite
 * disposable. On success it hides loading, advances the view and sets the shared isConsentAccepted
 * flag on VisitorPassPresenter. On failure it hides loading, then either advances for HTTP
 * statuses 200–399 or shows the HTTP error text.
 */
package com.brabetix.homeservice.ui.visitor.pass.consent

import com.brabetix.homeservice.data.repository.visitor.pass.VisitorPassRepository
import com.brabetix.homeservice.ui.consent.ConsentPresenter
import com.brabetix.homeservice.ui.visitor.pass.VisitorPassPresenter
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import io.reactivex.rxkotlin.plusAssign
import retrofit2.HttpException

class VisitorPassConsentPresenter(val repository: VisitorPassRepository): ConsentPresenter(), VisitorPassConsentContract.Presenter {

    override fun accept() {
        mView?.showLoading()
        mCompositeDisposable += repository.acceptConsent()
                .observe()
                .subscribe({
                    mView?.hideLoading()
                    mView?.launchNext()
                    VisitorPassPresenter.isConsentAccepted = true
                }, { e ->
                    mView?.hideLoading()
                    // A successful status reported as an error still counts as accepted
                    if (e is HttpException) {
                        // For example, an HttpException with code 204 or 302 proceeds to the next
                        // step, while 404 or 500 falls through to showError.
                        if (e.code() in 200..399) {
                            mView?.launchNext()
                            return@subscribe
                        }
                    }
                    mView?.showError(e.showHttpError())
                })
    }

}
