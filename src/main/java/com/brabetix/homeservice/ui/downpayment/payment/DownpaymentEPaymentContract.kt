/*
 * Contract between the down payment screen and its presenter: the presenter gets the item through
 * init and shows the options through showPaymentOptions.
 */
package com.brabetix.homeservice.ui.downpayment.payment

import com.brabetix.homeservice.model.api.downpayment.DownpaymentItem
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface DownpaymentEPaymentContract {
    interface View : BaseView {
        fun showPaymentOptions(downPaymentItem: DownpaymentItem)
    }

    interface Presenter : BasePresenter<View> {
        fun init(downPaymentItem: DownpaymentItem)
    }
}
