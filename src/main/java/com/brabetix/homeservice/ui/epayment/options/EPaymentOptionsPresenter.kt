/*
 * Presents payment channels and turns the one the user picks into a payment. init stores the
 * channels and gateway data, and start shows the channels, so init must come first. Picking a
 * channel either opens phone verification or sends a payment request through the repository. The
 * reply can show a popup, then opens the SDK or an external browser. Subscriptions go into the
 * shared composite disposable, which destroy clears.
 */
package com.brabetix.homeservice.ui.epayment.options

import com.brabetix.homeservice.data.repository.payment.PaymentRepository
import com.brabetix.homeservice.model.api.payment.PaymentChannel
import com.brabetix.homeservice.model.api.payment.PaymentGatewayData
import com.brabetix.homeservice.model.api.payment.PaymentRequest
import com.brabetix.homeservice.model.api.payment.PaymentResponse
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import retrofit2.HttpException

class EPaymentOptionsPresenter(val paymentRepository: PaymentRepository)
    : BasePresenterImpl<EPaymentOptionsContract.View>(), EPaymentOptionsContract.Presenter {

    /**
     * Null until init runs, and then start shows nothing.
     */
    private var mPaymentChannels: List<PaymentChannel>? = null
    /**
     * Needed only for the phone-verification path.
     */
    private var mPaymentGatewayData: PaymentGatewayData? = null

    override fun init(paymentChannels: List<PaymentChannel>?, paymentGatewayData: PaymentGatewayData?) {
        mPaymentGatewayData = paymentGatewayData
        mPaymentChannels = paymentChannels
    }

    override fun start() {
        mPaymentChannels?.let {
            mView?.showOtherPaymentOptions(it)
        }
    }

    override fun destroy() {
        mCompositeDisposable.clear()
    }

    /**
     * Channels with a null command are ignored entirely.
     */
    override fun takeAction(paymentChannel: PaymentChannel) {
        paymentChannel.command?.let {
            // If phone verification is required but no gateway data was set, nothing happens.
            if (paymentChannel.action == PaymentChannel.Action.PHONE_NUMBER_REQUIRED) {
                mPaymentGatewayData?.let {
                    mView?.launchPhoneVerify(it, paymentChannel)
                }
            } else {
                purchase(paymentChannel)
            }
        }
    }

    /**
     * Loading is hidden on both success and error before the result is handled.
     */
    private fun purchase(paymentChannel: PaymentChannel) {
        mView?.showLoading()
        mCompositeDisposable.add(paymentRepository.requestPayment(PaymentRequest(paymentChannel.command))
                .observe()
                .subscribe({
                    mView?.hideLoading()
                    handleResponse(it, paymentChannel)
                }, {
                    // A 204 HttpException only hides loading, with no message. Any other
                    // HttpException shows its formatted HTTP error. Non-HTTP failures show their
                    // localized message, or an empty string.
                    mView?.hideLoading()
                    // 204 carries no body and is not treated as an error
                    if (it is HttpException && it.code() != 204) {
                        mView?.showError(it.showHttpError())
                    } else if (it !is HttpException) {
                        mView?.showError(it.localizedMessage.orEmpty())
                    }
                }))
    }

    /**
     * With a popup message, the action waits until the popup's callback runs, and a missing title
     * becomes an empty string. With no popup message, the action runs at once.
     */
    override fun handleResponse(response: PaymentResponse, paymentChannel: PaymentChannel?) {
        response.popupMessage?.let {
            mView?.showPopup(response.popupTitle.orEmpty(), it) {
                purchaseAction(response, paymentChannel)
            }
        } ?: run { purchaseAction(response, paymentChannel) }
    }

    /**
     * Only "SDK" and "EXTERNAL_BROWSER" lead to a view call. Any other action type, including
     * null, does nothing.
     */
    private fun purchaseAction(response: PaymentResponse, paymentChannel: PaymentChannel? = null) {
        when (response.actionType) {
            "SDK" -> {
                mView?.launch2C2P(response, paymentChannel)
            }
            "EXTERNAL_BROWSER" -> {
                mView?.launchWeb(response.externalUri.orEmpty())
            }
        }
    }


}
