/*
 * Drives card payments through the PGW SDK and keeps saved cards in a local DAO. init configures
 * the SDK and stores the listener, and a createCreditCard overload stores the pending payment.
 * execute then builds a request from that payment and a token and maps the SDK result onto the
 * listener. init must run before execute, because execute uses PGWSDK.getInstance. A card must
 * also be prepared first, or execute reports a failure.
 */
package com.brabetix.homeservice.data.repository.gateway2c2p

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.garrovo.pgw.sdk.android.builder.CardTokenPaymentBuilder
import com.garrovo.pgw.sdk.android.builder.CreditCardPaymentBuilder
import com.garrovo.pgw.sdk.android.builder.TransactionRequestBuilder
import com.garrovo.pgw.sdk.android.callback.TransactionResultCallback
import com.garrovo.pgw.sdk.android.core.PGWSDK
import com.garrovo.pgw.sdk.android.enums.APIEnvironment
import com.garrovo.pgw.sdk.android.model.api.response.TransactionResultResponse
import com.garrovo.pgw.sdk.android.model.payment.CreditCardPayment
import com.brabetix.homeservice.BuildConfig
import com.brabetix.homeservice.data.database.creditcard.SavingCreditCardDao
import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.data.network.auth.Gateway2c2pService
import com.brabetix.homeservice.data.network.networkCall
import com.brabetix.homeservice.model.api.payment.Transaction2C2PDetail
import com.brabetix.homeservice.model.database.creditcard.SavingCreditCard

class Gateway2c2pRepositoryImpl(
    val context: Context,
    val service: Gateway2c2pService,
    val savingCreditCardDao: SavingCreditCardDao
) : Gateway2c2pRepository {
    /**
     * The listener is nullable, so results are dropped silently until init sets it.
     */
    var listener: Gateway2c2pRepository.Listener? = null
    var paymentToken = "PAYMENT_TOKEN_PLACEHOLDER"
    /**
     * Each createCreditCard call overwrites this, and execute reads whichever payment was set
     * last.
     */
    private var mCreditCardPayment: CreditCardPayment? = null

    override fun init(merchantId: String, listener: Gateway2c2pRepository.Listener) {
        this.listener = listener
        // Sandbox is chosen when the build flavor name contains dev in any case, for example
        // devStaging lowercases to devstaging. Any other flavor uses production.
        PGWSDK.builder(context).setMerchantID(merchantId)
            .setAPIEnvironment(if (BuildConfig.FLAVOR.toLowerCase().contains("dev")) APIEnvironment.SANDBOX else APIEnvironment.PRODUCTION).init()
    }

    /**
     * Builds a full card payment from raw card fields, and isRemember asks the SDK to store the
     * card.
     */
    override fun createCreditCard(cardName: String, cardNumber: String, ccv: String, expiryMonth: Int, expiryYear: Int, isRemember: Boolean, email: String?) {
        mCreditCardPayment = CreditCardPaymentBuilder(cardNumber).setName(cardName).setExpiryMonth(expiryMonth).setExpiryYear(expiryYear)
            .setSecurityCode(ccv).setEmail(email)
            .setStoreCard(isRemember)
            .build()
    }

    override fun createCreditCard(cardToken: String, ccv: String, email: String?) {
        mCreditCardPayment = CardTokenPaymentBuilder(cardToken).setSecurityCode(ccv).build()
    }

    override fun getSavingCreditCards() = savingCreditCardDao.getSavingCreditCards()

    override suspend fun saveCard(creditCard: SavingCreditCard) {
        savingCreditCardDao.insertCreditCard(creditCard)
    }

    override suspend fun deleteCard(cardToken: String) {
        savingCreditCardDao.deleteCreditCard(cardToken)
    }

    /**
     * Returns the LiveData from networkCall, configured with the service's inquiry call as its
     * client.
     */
    override fun inquiryTransaction(transactionId: String): MutableLiveData<Resource<Transaction2C2PDetail>> {
        return networkCall {
            client = service.inquiryTransaction(transactionId)
        }
    }

    override fun execute(token: String) {
        // Without a prepared payment the request cannot be built, so the listener gets an error
        // and no SDK call is made.
        if (mCreditCardPayment == null) {
            listener?.onFailure(Exception("Please be sure your credit card information was correct"))
            return
        }
        val request = TransactionRequestBuilder(token).withCreditCardPayment(mCreditCardPayment).build()
        PGWSDK.getInstance().proceedTransaction(request, object : TransactionResultCallback {
            override fun onResponse(response: TransactionResultResponse) {
                // Only codes 2000 and 1000 lead to success or a redirect. Every other code becomes
                // a failure carrying the SDK's description.
                when(response.responseCode) {
                    "2000" -> {
                        // Transaction is Approved
                        listener?.onTransactionSuccess(response.transactionID)
                    }
                    "1000" ->
                        // Further steps in a web page
                        listener?.onRequestWeb(response.redirectUrl)
                    else ->
                        // Error
                        listener?.onFailure(java.lang.Exception(response.responseDescription))
                }
            }

            override fun onFailure(error: Throwable) {
                // Transaction is failed
                Log.d("", "")
                // SDK-level failures reach the listener unchanged, just like the mapped error
                // codes from onResponse.
                listener?.onFailure(error)
            }
        })
    }
}
