/*
 * Contract for the payment screen. The view shows loading, binds invoice lists and resolves
 * strings, while the presenter fetches data for a unit id.
 */
package com.brabetix.homeservice.ui.my_payment

import androidx.annotation.StringRes
import com.brabetix.homeservice.model.api.my_payment.MyInvoices
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface MyPaymentContract {
    interface View: BaseView {
        fun bindData(list: List<MyInvoices>)
        fun showLoading()
        fun hideLoading()
        /**
         * Same signature as Context.getString, so an activity implementing View already satisfies
         * it.
         */
        fun getString(@StringRes stringRes: Int): String
    }

    interface Presenter: BasePresenter<View> {
        fun fetchData(unitId: String)
    }


}
