/*
 * Pairs a view that shows a CA value, a loading state and the home screen with a presenter that
 * parses, registers and saves that value for one Hut.
 */
package com.brabetix.homeservice.ui.electric.mea.login

import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.partner.mea.MEAInfo
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface MeaElectricLoginContract {

    interface View : BaseView {
        fun launchHome(ca: String)
        fun fillCA(ca: String?)
        fun showLoading()
        fun hideLoading()
    }

    interface Presenter: BasePresenter<View> {
        fun login(ca: String)
        fun saveCA(ca: String)
        fun process(code: String?)
        /**
         * init must run before login or saveCA, since both send no request without a Hut.
         */
        fun init(home: Hut, meaInfo: MEAInfo?)
    }
}
