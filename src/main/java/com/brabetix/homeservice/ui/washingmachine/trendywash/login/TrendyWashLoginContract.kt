/*
 * Declares the contract between the login screen and its presenter: the presenter is given a unit
 * id, supplies a Facebook login link and runs a phone-and-password login, while the view shows
 * loading, opens web pages or goes home with a user id.
 */
package com.brabetix.homeservice.ui.washingmachine.trendywash.login

import androidx.lifecycle.MutableLiveData
import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashRegisterCustomer
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface TrendyWashLoginContract {
    interface View: BaseView {
        fun launchWeb(url: String)
        fun launchHome(userId: String)
        fun showLoading()
        fun hideLoading()
    }
    interface Presenter: BasePresenter<View> {
        fun init(unitId: String)
        fun getFacebookLoginLink(): String
        /**
         * The caller observes the returned live data for the login result.
         */
        fun login(mobileNo: String, password: String): MutableLiveData<Resource<TrendyWashRegisterCustomer>>
    }
}
