/*
 * Defines the two sides of the registration screen. The view shows prefilled customer data, errors
 * for each field, a loading state and a URL redirect, while the presenter receives each field
 * value through its setters and acts on submit.
 */
package com.brabetix.homeservice.ui.svvh.registration

import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.partner.svvh.SVVHRegisterCustomer
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView
import java.util.Calendar

interface SVVHRegistrationContract {

    interface View : BaseView {
        fun bindData(customer: SVVHRegisterCustomer)
        fun showFirstNameError()
        fun showLastNameError()
        fun showTelError()
        fun showBirthDateError()
        fun showGenderError()
        fun showLoading()
        fun hideLoading()
        fun redirectUrl(url: String)
    }

    interface Presenter : BasePresenter<SVVHRegistrationContract.View> {
        /**
         * The customer is nullable, for when there is no existing record to prefill.
         */
        fun init(home: Hut, customer: SVVHRegisterCustomer?)
        fun setFirstName(value: String)
        fun setLastName(value: String)
        fun setTel(value: String)
        fun setBirthDate(value: Calendar)
        fun setGender(value: String)
        fun setIDCard(value: String)
        fun submit()
    }
}
