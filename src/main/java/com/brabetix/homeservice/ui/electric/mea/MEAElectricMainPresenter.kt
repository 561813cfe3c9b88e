/*
 * Decides which electricity screen to show. fetch first asks for a consent unless one was already
 * accepted in this process. checkCA then loads the account info for the home's unit. A missing
 * contract account leads to login, and a present one leads to the home screen with that account
 * id. Every request shows loading beforehand and hides it on success or failure, and failures
 * reach the view as error messages.
 */
package com.brabetix.homeservice.ui.electric.mea

import com.brabetix.homeservice.data.repository.mea.MeaRepository
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

import io.reactivex.rxkotlin.plusAssign

class MEAElectricMainPresenter(
    val repository: MeaRepository,
) : BasePresenterImpl<MEAElectricMainContract.View>(), MEAElectricMainContract.Presenter {
    
    companion object {
        /**
         * The flag lives in the companion, so it is shared by every presenter for the life of the
         * process. Once it is true, later fetches skip the consent request.
         */
        var isMeaConsentAccepted = false
    }
    
    private var mHome: Hut? = null
    
    override fun init(home: Hut?) {
        mHome = home
    }
    
    override fun start() {
        fetch()
    }
    
    override fun fetch() {
        mView?.showLoading()
        if (!isMeaConsentAccepted) {
            val disposable = repository.getConsent().observe()
                .subscribe({
                    mView?.hideLoading()
                    // With HTTP 204 there is no consent to show, so the flow goes straight to
                    // checkCA. Any other successful code with an empty body shows nothing more.
                    if (it.code() == 204) { // no content:
                        // there is no consent for the user to accept.
                        checkCA()
                        isMeaConsentAccepted = true
                    } else {
                        // Ask the user to accept the consent.
                        it.body()?.let { consent -> mView?.launchConsent(consent) }
                    }
                }, {
                    mView?.hideLoading()
                    mView?.showError(it.showHttpError())
                })
            mCompositeDisposable += disposable
        } else { // Consent is accepted.
            checkCA()
        }
    }
    
    override fun checkCA() {
        // With no home, nothing is requested and loading is never shown.
        mHome?.let { home ->
            mView?.showLoading()
            repository.getMEAInfo(home.unitId).observe()
                .subscribe({
                    mView?.hideLoading()
                    // A null contractAccountId means no account is linked yet, so login receives
                    // the full info. Otherwise that id opens the home screen.
                    if (it.contractAccountId == null) mView?.launchLogin(home, it)
                    else mView?.launchHome(it.contractAccountId)
                }, {
                    mView?.hideLoading()
                    mView?.showError(it.showHttpError())
                })
        }
    }
    
    override fun destroy() {}
}
