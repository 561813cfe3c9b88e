/*
 * Declares card verification that reports a token id or an error through callbacks instead of a
 * return value.
 */
package com.brabetix.homeservice.data.repository.omise

interface OmiseRepository {
    fun verifyCard(
        cardNumber: String,
        cardName: String,
        expirationMonth: Int,
        expirationYear: Int,
        securityCode: String,
        onSuccess: (tokenId: String) -> Unit,
        onError: (error: Throwable) -> Unit
    )
}
