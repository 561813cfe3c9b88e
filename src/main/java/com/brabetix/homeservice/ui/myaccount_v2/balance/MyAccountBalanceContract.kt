/*
 * Contract for the balance tab. The presenter gets the unit id through init and then pages of
 * history through fetch(page). The view receives the balance, each history page, or a balance
 * error.
 */
package com.brabetix.homeservice.ui.myaccount_v2.balance

import com.brabetix.homeservice.model.api.myaccount.BalanceV2
import com.brabetix.homeservice.model.api.myaccount.PaymentHistory
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface MyAccountBalanceContract {

    interface View : BaseView {
        fun bindBalance(balance: BalanceV2)
        fun bindHistory(paymentHistory: List<PaymentHistory>)
        fun showBalanceError()
    }

    interface Presenter : BasePresenter<View> {
        fun fetch(page: Int)
        fun init(unitId: String)
    }
}
