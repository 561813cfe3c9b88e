/*
 * Defines the calls between the electricity screen and its presenter. The view shows loading,
 * errors and one of its screens, while the presenter loads consent and account data and decides
 * which screen comes next.
 */
package com.brabetix.homeservice.ui.electric.mea

import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.partner.mea.Consent
import com.brabetix.homeservice.model.api.partner.mea.MEAInfo
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface MEAElectricMainContract {
    interface View: BaseView {
        fun showLoading()
        fun hideLoading()
        fun launchConsent(consent: Consent)
        fun launchSetting(home: Hut)
        fun launchLogin(home: Hut, meaInfo: MEAInfo)
        fun launchHome(ca: String)
        fun onConsentAccepted()
    }
    
    interface Presenter: BasePresenter<View> {
        /**
         * This must be called before start so that checkCA has a home to query.
         */
        fun init(home: Hut?)
        fun fetch()
        fun checkCA()
    }
}
