/*
 * Defines a card payment flow in which init sets the merchant and listener, a createCreditCard
 * overload prepares the card, and execute runs the payment with a token and reports through
 * Listener. It also covers saved cards and transaction inquiry.
 */
package com.brabetix.homeservice.data.repository.gateway2c2p

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.model.api.payment.Transaction2C2PDetail
import com.brabetix.homeservice.model.database.creditcard.SavingCreditCard

interface Gateway2c2pRepository {
    fun init(merchantId: String, listener: Listener)
    fun createCreditCard(cardToken: String, ccv: String, email: String? = null)
    fun createCreditCard(cardName: String, cardNumber: String, ccv: String, expiryMonth: Int, expiryYear: Int, isRemember: Boolean, email: String? = null)
    fun getSavingCreditCards(): LiveData<List<SavingCreditCard>>
    suspend fun saveCard(creditCard: SavingCreditCard)
    suspend fun deleteCard(cardToken: String)
    fun inquiryTransaction(transactionId: String): MutableLiveData<Resource<Transaction2C2PDetail>>
    fun execute(token: String)

    /**
     * Callback for payment results: a transaction id on success, a URL when a web step is needed,
     * or an error.
     */
    interface Listener {
        fun onTransactionSuccess(transacnId: String)
        fun onRequestWeb(url: String)
        fun onFailure(error: Throwable)
    }
}
