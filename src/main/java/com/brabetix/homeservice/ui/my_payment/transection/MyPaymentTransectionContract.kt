/*
 * Defines how the transactions screen and its presenter talk: the presenter fetches one page of
 * transactions for a unit and type, and the view binds that page and shows or hides its loading
 * and load-more indicators.
 */
package com.brabetix.homeservice.ui.my_payment.transection

import com.brabetix.homeservice.model.api.my_payment.WalletTransections
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface MyPaymentTransectionContract {

    interface View: BaseView {

        fun bindData(listData: WalletTransections)
        fun getString(stringRes: Int): String
        fun showLoading()
        fun hideLoading()

        fun showLoadMore()
        fun hideLoadMore()
    }

    interface Presenter: BasePresenter<View> {

        fun fetchData(unitId: String, page: String, type: String)
    }
}
