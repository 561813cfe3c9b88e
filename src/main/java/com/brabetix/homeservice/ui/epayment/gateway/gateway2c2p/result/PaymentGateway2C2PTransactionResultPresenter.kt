/*
 * Loads a 2C2P transaction's detail and saves a tokenised card for the result screen. init stores
 * the id and billing email. start, which the fragment calls after init, fetches the detail from
 * the repository into transactionDetail, and saveCard later pairs the card data with the stored
 * email.
 */
package com.brabetix.homeservice.ui.epayment.gateway.gateway2c2p.result

import androidx.lifecycle.MutableLiveData
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.data.repository.gateway2c2p.Gateway2c2pRepository
import com.brabetix.homeservice.model.api.payment.Transaction2C2PDetail
import com.brabetix.homeservice.model.database.creditcard.SavingCreditCard
import com.brabetix.homeservice.ui.base.CoroutineScopePresenter
import kotlinx.coroutines.launch

class PaymentGateway2C2PTransactionResultPresenter (
    val repository: Gateway2c2pRepository
) : CoroutineScopePresenter<PaymentGateway2C2PTransactionResultContract.View>(),
    PaymentGateway2C2PTransactionResultContract.Presenter {

    var mTransactionId: String? = null
    var mBillingEmail: String? = null

    override var transactionDetail: MutableLiveData<Resource<Transaction2C2PDetail>>? = null

    override fun init(transactionId: String?, billingEmail: String?) {
        mTransactionId = transactionId
        mBillingEmail = billingEmail
    }

    override fun start() {
        fetch()
    }

    override fun destroy() {
    }

    /**
     * Replaces transactionDetail with the repository's data for the stored id; with no id it
     * reports the default error to the view instead.
     */
    fun fetch() {
        mTransactionId?.let {
            transactionDetail = repository.inquiryTransaction(it)
        } ?: mView?.showError(R.string.error_default_message)
    }

    override fun saveCard(pan: String?, cardToken: String, method: String?) {
        // Runs on the presenter's coroutine scope so the repository save does not block the
        // caller; the email is whatever init stored, possibly null.
        launch {
            val card = SavingCreditCard(
                cardToken,
                pan,
                method,
                mBillingEmail
            )
            repository.saveCard(card)
        }
    }
}
