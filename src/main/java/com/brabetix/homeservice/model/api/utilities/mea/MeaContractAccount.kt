/*
 * Wraps a single mutable, nullable contractAccountId and has no Parcelable support.
 */
package com.brabetix.homeservice.model.api.utilities.mea

data class MeaContractAccount (
        var contractAccountId: String? = null
)
