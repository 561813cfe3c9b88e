/*
 * Stores the Consent given by init and, on start, pushes it to the attached view for rendering;
 * accept is left to subclasses.
 */
package com.brabetix.homeservice.ui.consent

import com.brabetix.homeservice.model.api.partner.mea.Consent
import com.brabetix.homeservice.ui.base.BasePresenterImpl

abstract class ConsentPresenter : BasePresenterImpl<ConsentContract.View>(), ConsentContract.Presenter {

    var mConsent: Consent? = null

    override fun destroy() {

    }

    override fun init(consent: Consent) {
        mConsent = consent
    }

    override fun start() {
        mConsent?.let { consent ->
            mView?.bindData(consent)
        }
    }
}
