/*
 * Declares the view and presenter pair for the phone verification step of a payment gateway: the
 * presenter takes gateway data and a phone number, and drives the view through binding, loading,
 * results and popups.
 */
package com.brabetix.homeservice.ui.epayment.gateway.phone

import com.brabetix.homeservice.model.api.payment.PaymentGatewayData
import com.brabetix.homeservice.model.api.payment.PaymentResponse
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface PaymentGatewayPhoneVerifyContract {

    interface View: BaseView {
        fun bindData(paymentGatewayData: PaymentGatewayData)
        fun launchWeb(url: String)
        fun showLoading()
        fun hideLoading()
        fun processResponse(response: PaymentResponse)
        fun showPopup(message: String)
    }

    interface Presenter: BasePresenter<View> {
        fun init(paymentGatewayData: PaymentGatewayData)
        fun verifyPhone(phoneNumber: String)
    }
}
