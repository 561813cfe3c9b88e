/*
 * Pairs the visitor pass view, which adds progress and consent-or-home navigation to BaseView,
 * with a presenter that exposes only fetch.
 */
package com.brabetix.homeservice.ui.visitor.pass

import com.brabetix.homeservice.model.api.partner.mea.Consent
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface VisitorPassContract {
    interface View : BaseView {
        fun launchConsent(consent: Consent)

        fun launchHome()

        fun showLoading()

        fun hideLoading()
    }

    interface Presenter : BasePresenter<View> {
        fun fetch()
    }
}
