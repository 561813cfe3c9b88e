/*
 * Holds the gateway data passed in by init, binds it to the view on start, and turns a phone
 * number into a payment request.
 */
package com.brabetix.homeservice.ui.epayment.gateway.phone

import com.brabetix.homeservice.data.repository.payment.PaymentRepository
import com.brabetix.homeservice.model.api.payment.PaymentGatewayData
import com.brabetix.homeservice.model.api.payment.PaymentRequest
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class PaymentGatewayPhoneVerifyPresenter(val repository: PaymentRepository) : BasePresenterImpl<PaymentGatewayPhoneVerifyContract.View>(), PaymentGatewayPhoneVerifyContract.Presenter {

    private var mPaymentGatewayData: PaymentGatewayData? = null

    override fun init(paymentGatewayData: PaymentGatewayData) {
        mPaymentGatewayData = paymentGatewayData
    }

    override fun start() {
        mPaymentGatewayData?.let {
            mView?.bindData(it)
        }
    }

    override fun destroy() {
        mCompositeDisposable.clear()
    }

    override fun verifyPhone(phoneNumber: String) {
        // Does nothing when the gateway data or its command is null. Otherwise it shows loading
        // and sends the command and phone number through the repository. On either outcome it
        // hides loading before handing over the response or an HTTP error message. The
        // subscription is tracked so destroy can clear it.
        mPaymentGatewayData?.command?.let {
            mView?.showLoading()
            mCompositeDisposable.add(repository.requestPayment(PaymentRequest(mPaymentGatewayData?.command, phoneNumber))
                    .observe()
                    .subscribe({
                        mView?.hideLoading()
                        mView?.processResponse(it)
                    }, {
                        mView?.hideLoading()
                        mView?.showError(it.showHttpError())
                    }))
        }
    }
}
