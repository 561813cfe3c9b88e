/*
 * Sets the contract between the credit card form and its presenter. The presenter takes card
 * fields one setter at a time and exposes the credit lookup and purchase results as LiveData of
 * Resource. The view offers the continue-button and submission states for the presenter to drive.
 */
package com.brabetix.homeservice.ui.washingmachine.trendywash.addmoney.payment.creditcard

import androidx.lifecycle.MutableLiveData
import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashCredit
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashPaymentGateWayQR
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface CreditCardContract {
    /**
     * Views implement these so the presenter can toggle the continue button and show submitting,
     * error and submitted states.
     */
    interface View : BaseView {

        fun enableContinueButton()

        fun disableContinueButton()

        fun showSubmitting()

        fun hideSubmitting()

        fun showCreditCardError()

        fun showSubmitted()
    }

    interface Presenter : BasePresenter<View> {

        /**
         * Takes the unit id, user id and amount, with both ids nullable here.
         */
        fun init(unitId: String?, userId: String?, amount: Int)

        fun setExpiryMonth(expiryMonth: Int)

        fun setExpiryYear(expiryYear: Int)

        fun setCCV(ccv: String)

        fun setCardNumber(cardNumber: String)

        fun setCardName(cardName: String)

        /**
         * Holds the credit lookup as Resource values that the view can observe, and is nullable
         * until set.
         */
        var creditInfo: MutableLiveData<Resource<TrendyWashCredit>>?

        fun validate()

        /**
         * Returns LiveData carrying the QR gateway response wrapped in Resource, or null.
         */
        fun purchase(): MutableLiveData<Resource<TrendyWashPaymentGateWayQR>>?

        fun fetch()
    }
}
