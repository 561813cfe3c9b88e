/*
 * Pairs the settings screen with its presenter: the presenter keeps the unit id from init, deletes
 * the contract account and drives the view's loading and navigation callbacks.
 */
package com.brabetix.homeservice.ui.utilities_bill.mea.setting

import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface MeaSettingContract {

    interface View : BaseView {
        fun showLoading()
        fun hideLoading()
        fun navigateToMeaRegister()
    }

    interface Presenter : BasePresenter<View> {
        var unitId: String
        fun init(unitId: String)
        fun deleteCA()
    }
}
