/*
 * Defines the two-way contract for the registration form of the washing service. The presenter
 * receives each form field through setters and offers validation and a submission stream. The view
 * shows a prefilled profile, a loading state and field errors, and hands the new id to the home
 * screen.
 */
package com.brabetix.homeservice.ui.washingmachine.trendywash.registration

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData

import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashRegisterCustomer
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface TrendyWashRegisterContract {
    interface View : BaseView {
        fun bindData(profile: Profile)
        fun showLoading()
        fun hideLoading()
        fun launchHome(userId: String)
        fun showEmailError(@StringRes messageRes: Int)
        fun showPasswordConfirmError(@StringRes messageRes: Int)
    }

    interface Presenter : BasePresenter<View> {
        fun fetch()
        fun setFirstName(firstName: String)
        fun setLastName(lastName: String)
        fun setEmail(email: String)
        fun setTel(tel: String)
        fun setPassword(password: String)
        fun setPasswordConfirm(passwordConfirm: String)
        fun validate(): Boolean
        /**
         * Returns LiveData that the caller observes. The fragment switches between loading,
         * success and error handling on each emitted status.
         */
        fun submit(): MutableLiveData<Resource<TrendyWashRegisterCustomer>>
        fun init(unitId: String)
    }
}
