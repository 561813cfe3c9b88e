/*
 * Sends the MEA consent acceptance through the repository and routes the outcome to the view. The
 * subscription is kept in the presenter's composite disposable.
 */
package com.brabetix.homeservice.ui.electric.mea.consent

import com.brabetix.homeservice.data.repository.mea.MeaRepository
import com.brabetix.homeservice.ui.consent.ConsentPresenter
import com.brabetix.homeservice.ui.electric.mea.MEAElectricMainPresenter
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import io.reactivex.rxkotlin.plusAssign
import retrofit2.HttpException

class MeaElectricConsentPresenter(val repository: MeaRepository) : ConsentPresenter(), MeaElectricConsentContract.Presenter {

    override fun accept() {
        mView?.showLoading()

        mCompositeDisposable += repository.acceptConsent()
                .observe()
                .subscribe({
                    mView?.hideLoading()
                    mView?.launchNext()
                    // Stores acceptance in a static flag on MEAElectricMainPresenter that other
                    // code can read.
                    MEAElectricMainPresenter.isMeaConsentAccepted = true
                }, { throwable ->
                    mView?.hideLoading()
                    // An HttpException whose code is between 200 and 399, for example 204, is
                    // still treated as success and launches the next screen. This path does not
                    // set the shared flag.
                    if (throwable is HttpException) {
                        val responseCode = throwable.code()
                        if (responseCode in 200..399) {
                            mView?.launchNext()
                            return@subscribe
                        }
                    }
                    mView?.showError(throwable.showHttpError())
                })
    }

}
