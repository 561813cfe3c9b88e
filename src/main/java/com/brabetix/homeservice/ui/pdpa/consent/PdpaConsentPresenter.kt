/*
 * Holds the consent given to init, binds it to the view on start, and on agree sends it to the
 * repository. The request is added to the composite disposable; success closes the dialog, and
 * failure shows the HTTP error text.
 */
package com.brabetix.homeservice.ui.pdpa.consent

import com.brabetix.homeservice.data.repository.pdpa.PdpaRepository
import com.brabetix.homeservice.model.api.pdpa.Consent
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

import io.reactivex.rxkotlin.plusAssign

class PdpaConsentPresenter(val repository: PdpaRepository) : BasePresenterImpl<PdpaConsentContract.View>(), PdpaConsentContract.Presenter {

    private var mConsent: Consent? = null

    override fun init(consent: Consent?) {
        mConsent = consent
    }

    override fun start() {
        mConsent?.let {
            mView?.bindData(it)
        }
    }

    override fun agree() {
        mConsent?.let {
            // Only the consents list is carried into the new Consent that is sent. If init
            // received null, agree does nothing.
            mCompositeDisposable += repository.acceptAppConsent(Consent(consents = it.consents))
                    .observe()
                    .subscribe({
                        mView?.closeDialog()
                    }, {
                        mView?.showError(it.showHttpError())
                    })
        }
    }

    override fun destroy() {
    }

}
