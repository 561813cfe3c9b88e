/*
 * Groups a wallet's common-fee part and its other part in one value.
 */
package com.brabetix.homeservice.model.api.my_payment

data class MyWallet(
        val commonFee: WalletCommonFee,
        val other: WalletOther
)
