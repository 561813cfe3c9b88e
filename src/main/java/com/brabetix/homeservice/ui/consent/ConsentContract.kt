/*
 * Defines the two sides of the consent screen: the view shows a Consent and reports decline or
 * accept, and the presenter stores the Consent and handles acceptance.
 */
package com.brabetix.homeservice.ui.consent

import com.brabetix.homeservice.model.api.partner.mea.Consent
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface ConsentContract {

    interface Presenter: BasePresenter<View> {
        fun init(consent: Consent)
        fun accept()
    }

    interface View: BaseView {
        fun initView(consent: Consent)
        fun bindData(consent: Consent)
        fun onDecline()
        fun onAccept()
        fun launchNext()
        fun showLoading()
        fun hideLoading()
    }
}
