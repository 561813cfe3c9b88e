/*
 * Defines the two-sided contract for a card payment screen: a presenter that takes a payment
 * response, card fields, email and saved cards, and a view it drives to show a new or saved card,
 * open a web page or a transaction result, report errors and toggle loading and the continue
 * button. Both interfaces only declare members and hold no logic.
 */
package com.brabetix.homeservice.ui.epayment.gateway.gateway2c2p

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import com.garrovo.pgw.sdk.android.model.api.response.TransactionResultResponse
import com.brabetix.homeservice.model.api.payment.PaymentResponse
import com.brabetix.homeservice.model.database.creditcard.SavingCreditCard
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface PaymentGateway2C2PContract {

    interface Presenter : BasePresenter<View> {

        fun init(paymentResponse: PaymentResponse?)
        fun execute()

        fun setCardNumber(cardNumber: String)
        fun setCardName(cardName: String)
        fun setExpiryMonth(month: Int)
        fun setExpiryYear(year: Int)
        fun setCCV(ccv: String)
        fun setEmail(email: String)
        fun setRememberCreditCard(isRemember: Boolean)

        fun setSavingCard(savingCard: List<SavingCreditCard>)
        /**
         * Nullable and writable, so a presenter can have no saved-card stream until one is
         * assigned.
         */
        var liveDataSavingCreditCards: LiveData<List<SavingCreditCard>>?
        fun deleteCard()

        fun setNewCard()

        fun validate()

        fun handleResponse(response: TransactionResultResponse)
    }

    interface View : BaseView {

        fun showNewCard(paymentDetail: PaymentResponse?)
        fun showSavingCard(ccNumber: String?, cardChannel: String?, paymentDetail: PaymentResponse?)
        fun showSavingEmail(email: String)
        fun deleteSavingCard()

        fun launchWeb(url: String)
        /**
         * Email defaults to null here, so callers using the interface type may omit it.
         */
        fun launchTransactionResult(transactionID: String, email: String? = null)

        /**
         * Takes a string resource ID rather than literal text, as the annotation requires.
         */
        fun showError(@StringRes message: Int)
        fun disableContinueButton()
        fun enableContinueButton()
        fun showLoading()
        fun hideLoading()

    }

}
