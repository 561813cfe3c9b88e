/*
 * Pairs a view and presenter for choosing a payment channel: the presenter gets channels and
 * gateway data, reacts to a chosen channel or payment response, and has the view show options,
 * loading or popups, or launch web, launch2C2P or phone verification.
 */
package com.brabetix.homeservice.ui.epayment.options

import com.brabetix.homeservice.model.api.payment.PaymentChannel
import com.brabetix.homeservice.model.api.payment.PaymentGatewayData
import com.brabetix.homeservice.model.api.payment.PaymentResponse
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface EPaymentOptionsContract {

    interface View: BaseView {
        fun showOtherPaymentOptions(paymentChannels: List<PaymentChannel>)
        fun launchWeb(url: String)
        fun launch2C2P(response: PaymentResponse, paymentChannel: PaymentChannel?)
        fun launchPhoneVerify(paymentGateWayData: PaymentGatewayData, paymentChannel: PaymentChannel)
        fun showLoading()
        fun hideLoading()

        fun showPopup(title: String, message: String, onSuccess: () -> Unit)
    }

    interface Presenter: BasePresenter<View> {
        /**
         * Both arguments are nullable.
         */
        fun init(paymentChannels: List<PaymentChannel>?, paymentGatewayData: PaymentGatewayData?)
        fun takeAction(paymentChannel: PaymentChannel)
        /**
         * paymentChannel defaults to null, so callers without a chosen channel may omit it.
         */
        fun handleResponse(response: PaymentResponse, paymentChannel: PaymentChannel? = null)
    }

}
