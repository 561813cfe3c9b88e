/*
 * Defines the screen's view and presenter roles: the presenter loads a Hut's down-payment schedule
 * and runs e-payment, and the view receives the results. The view sorts items into overdue,
 * upcoming, paid and future lists, shows the totals and the payment button, and opens the next
 * step through its launch methods.
 */
package com.brabetix.homeservice.ui.downpayment

import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.downpayment.Downpayment
import com.brabetix.homeservice.model.api.downpayment.DownpaymentItem
import com.brabetix.homeservice.model.api.payment.PaymentChannel
import com.brabetix.homeservice.model.api.payment.PaymentResponse
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface DownpaymentContract {

    interface View : BaseView {
        fun addOverdue(downpaymentItem: DownpaymentItem)
        fun addUpComing(downpaymentItem: DownpaymentItem)
        fun addPaidList(downpaymentItem: DownpaymentItem)
        fun addFutureList(downpaymentItem: DownpaymentItem)
        /**
         * The amounts are nullable, so the view must handle a missing value.
         */
        fun showNetPrice(netPrice: Double?)
        fun showRemainingAmount(remainAmount: Double?)
        fun showPaidAmount(paidAmount: Double?)
        fun showButtonPayment(downpayment: Downpayment)
        fun showLoading()
        fun hideLoading()
        /**
         * onSuccess is passed in for the view to run once the popup is handled.
         */
        fun showPopup(title: String, message: String, onSuccess: () -> Unit)

        fun launchDownpayment(home: Hut, downPaymentItem: DownpaymentItem)

        fun launch2C2P(response: PaymentResponse, paymentChannel: PaymentChannel?)

        fun launchWeb(url: String)

    }

    interface Presenter : BasePresenter<View> {
        fun fetchData(home: Hut)
        fun requestEPayment(downPaymentItem: DownpaymentItem)
        fun purchase(paymentChannel: PaymentChannel)
        /**
         * paymentChannel defaults to null, matching the nullable channel accepted by launch2C2P.
         */
        fun handleResponse(response: PaymentResponse, paymentChannel: PaymentChannel? = null)
    }
}
