/*
 * Declares the view and presenter pair for the MEA electricity setting screen: the presenter gets
 * a Hut, deletes its CA and drives the view's loading and navigation.
 */
package com.brabetix.homeservice.ui.electric.mea.setting

import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface MeaElectricSettingContract {

    interface View : BaseView {
        fun launchNext()
        fun showLoading()
        fun hideLoading()
    }

    interface Presenter : BasePresenter<MeaElectricSettingContract.View> {
        fun init(home: Hut)
        fun deleteCA()
    }
}
