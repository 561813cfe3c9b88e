/*
 * Declares the consent dialog's contract: the view shows a consent and dims or enables its accept
 * button, while the presenter receives the consent and records the user's agreement.
 */
package com.brabetix.homeservice.ui.pdpa.consent

import com.brabetix.homeservice.model.api.pdpa.Consent
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface PdpaConsentContract {

    interface View : BaseView {
        fun closeDialog()
        fun bindData(consent: Consent)
        fun showButtonAccept()
        fun hideButtonAccept()
    }

    interface Presenter : BasePresenter<View> {

        fun init(consent: Consent?)
        fun agree()
    }
}
