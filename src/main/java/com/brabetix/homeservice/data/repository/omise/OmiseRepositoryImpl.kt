/*
 * Turns card details into a token id through the Omise Android client. Each verifyCard call builds
 * a new Client from the stored key, fills a TokenRequest, and sends it. The listener forwards the
 * result to the caller's callbacks. The method returns before either callback runs, and at most
 * one callback is expected per request.
 */
package com.brabetix.homeservice.data.repository.omise

import androidx.lifecycle.MutableLiveData

import co.omise.android.Client
import co.omise.android.TokenRequest
import co.omise.android.TokenRequestListener
import co.omise.android.models.Token

class OmiseRepositoryImpl(val omiseKey: String) : OmiseRepository {
    override fun verifyCard(
        cardNumber: String,
        cardName: String,
        expirationMonth: Int,
        expirationYear: Int,
        securityCode: String,
        onSuccess: (tokenId: String) -> Unit,
        onError: (error: Throwable) -> Unit
    ) {
        MutableLiveData<Any>()
        // A new client is made on every call from omiseKey, so no client state carries over
        // between verifications.
        val client = Client(omiseKey)
        // Inside apply, this. is needed where the parameter and property share a name, or the
        // parameter would be assigned to itself.
        val request = TokenRequest().apply {
            number = cardNumber
            name = cardName
            this.expirationMonth = expirationMonth
            this.expirationYear = expirationYear
            this.securityCode = securityCode
        }

        client.send(
            request,
            object : TokenRequestListener {
                override fun onTokenRequestSucceed(request: TokenRequest, token: Token) {
                    // Only the token id reaches the caller; the rest of the Token object is
                    // dropped here.
                    val tokenId = token.id
                    onSuccess(tokenId)
                }

                override fun onTokenRequestFailed(request: TokenRequest, e: Throwable) {
                    // The error is passed to the caller first, then its stack trace is printed to
                    // standard error.
                    onError(e)
                    e.printStackTrace()
                }
            }
        )
    }
}
