/*
 * Runs a card-payment form and forwards each outcome to the view. init stores the payment
 * response, and start then binds the repository to that response's merchant id and exposes the
 * saved-card LiveData, so init must come before start. Every field setter except setEmail and
 * setRememberCreditCard records its input and calls validate to toggle the continue button.
 * execute passes either a saved-card token or the full card details to the repository, then runs
 * the payment with the payment token. Results return through the repository Listener callbacks and
 * handleResponse, each relayed to mView; mSavingCard's setter keeps isSavingCard in step.
 */
package com.brabetix.homeservice.ui.epayment.gateway.gateway2c2p

import androidx.lifecycle.LiveData
import com.garrovo.pgw.sdk.android.model.api.response.TransactionResultResponse
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.repository.gateway2c2p.Gateway2c2pRepository
import com.brabetix.homeservice.model.api.payment.PaymentResponse
import com.brabetix.homeservice.model.database.creditcard.SavingCreditCard
import com.brabetix.homeservice.ui.base.CoroutineScopePresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaymentGateway2C2PPresenter(val repository: Gateway2c2pRepository): CoroutineScopePresenter<PaymentGateway2C2PContract.View>(), PaymentGateway2C2PContract.Presenter, Gateway2c2pRepository.Listener {

    override var liveDataSavingCreditCards: LiveData<List<SavingCreditCard>>? = null
    private var mPaymentResponse: PaymentResponse? = null
    private var mCardName: String? = null
    private var mCardNumber: String? = null
    private var mCCV: String? = null
    private var mExpiryMonth: Int? = null
    private var mExpiryYear: Int? = null
    private var mEmail: String? = null
    private var isRemember: Boolean? = false

    private var isSavingCard = false

    /**
     * Assigning a card flips isSavingCard, which switches both validate and execute to saved-card
     * mode; assigning null, as setNewCard and deleteCard do, returns to the full-form mode.
     */
    private var mSavingCard: SavingCreditCard? = null
        set(value) {
            isSavingCard = value != null
            field = value
        }

    override fun init(paymentResponse: PaymentResponse?) {
        this.mPaymentResponse = paymentResponse
    }

    override fun start() {
        fetch()
    }

    private fun fetch() {
        // Without a merchant id the repository is never initialised and liveDataSavingCreditCards
        // stays null; the view only receives the default error message.
        if (mPaymentResponse?.externalData?.merchantId != null) {
            repository.init(mPaymentResponse?.externalData?.merchantId!!, this)
            liveDataSavingCreditCards = repository.getSavingCreditCards()
        } else {
            mView?.showError(R.string.error_default_message)
        }
    }

    override fun setCardName(name: String) {
        this.mCardName = name
        validate()
    }

    override fun setCardNumber(number: String) {
        this.mCardNumber = number
        validate()
    }

    override fun setCCV(ccv: String) {
        this.mCCV = ccv
        validate()
    }

    /**
     * Email is optional, so it triggers no revalidation and reaches the repository as a nullable
     * value.
     */
    override fun setEmail(email: String) {
        this.mEmail = email
    }

    override fun setExpiryMonth(month: Int) {
        this.mExpiryMonth = month
        validate()
    }

    override fun setExpiryYear(year: Int) {
        this.mExpiryYear = year
        validate()
    }

    override fun setRememberCreditCard(checked: Boolean) {
        this.isRemember = checked
    }

    override fun setNewCard() {
        mView?.showNewCard(mPaymentResponse)
        mSavingCard = null
    }

    /**
     * Only the first card in the list is used; an empty list leaves the current mode and view
     * unchanged.
     */
    override fun setSavingCard(creditCards: List<SavingCreditCard>) {
        if (creditCards.isNotEmpty()) {
            val card = creditCards.first()
            this.mSavingCard = card
            mView?.showSavingCard(card.securedCardNumber, card.provider, mPaymentResponse)

            if (card.billingEmail != null) {
                mView?.showSavingEmail(card.billingEmail!!)
            }
        }
    }

    override fun deleteCard() {
        // The repository call runs in the presenter's coroutine scope, and the card is cleared
        // back on the Main dispatcher afterwards, while the view switches to the new-card form at
        // once without waiting. A missing token is sent as an empty string.
        launch {
            repository.deleteCard(mSavingCard?.cardToken ?: "")
            withContext(Dispatchers.Main) {
                this@PaymentGateway2C2PPresenter.mSavingCard = null
            }
        }
        mView?.showNewCard(mPaymentResponse)
    }

    /**
     * The CCV rule is an exact length of 3, with no digit check. For example, a new card with
     * name, number, month, year and CCV "12" stays disabled, as does a saved card with "12"; "123"
     * enables the button in both modes.
     */
    override fun validate() {
        if (!isSavingCard) {
            val isValid = !mCardName.isNullOrEmpty() &&
                    !mCardNumber.isNullOrEmpty() &&
                    mCCV?.length == 3 &&
                    mExpiryMonth != null &&
                    mExpiryYear != null

            if (isValid) {
                mView?.enableContinueButton()
            } else {
                mView?.disableContinueButton()
            }
        } else {
            if (mCCV?.length == 3) {
                mView?.enableContinueButton()
            } else {
                mView?.disableContinueButton()
            }
        }
    }

    /**
     * Missing fields become "" or 0 here. Loading is shown only when a payment token exists, and
     * it is hidden only in onRequestWeb and onFailure.
     */
    override fun execute() {
        if (isSavingCard) {
            repository.createCreditCard(mSavingCard?.cardToken ?: "", mCCV ?: "", mEmail)
        } else {
            repository.createCreditCard(
                mCardName ?: "",
                mCardNumber ?: "",
                mCCV ?: "",
                mExpiryMonth ?: 0,
                mExpiryYear ?: 0,
                isRemember ?: false,
                mEmail
            )
        }

        val token = mPaymentResponse?.externalData?.paymentToken
        if (token != null) {
            mView?.showLoading()
            repository.execute(token)
        } else {
            mView?.showError(R.string.error_default_message)
        }
    }

    override fun onTransactionSuccess(transacnId: String) {
        mView?.launchTransactionResult(transacnId, mEmail)
    }

    override fun onRequestWeb(url: String) {
        mView?.hideLoading()
        mView?.launchWeb(url)
    }

    override fun onFailure(error: Throwable) {
        mView?.hideLoading()
        mView?.showError(error.localizedMessage ?: "Error")
    }

    /**
     * Any code other than the success code, including an empty response, shows the response's own
     * description as the error.
     */
    override fun handleResponse(response: TransactionResultResponse) {
        // "2000" marks a successful transaction
        if (response.responseCode == "2000") {
            mView?.launchTransactionResult(response.transactionID, mEmail)
        } else {
            mView?.showError(response.responseDescription)
        }
    }

    override fun destroy() {

    }
}
