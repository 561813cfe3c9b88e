/*
 * Holds year, month, amount and unit, each nullable and defaulting to null.
 */
package com.brabetix.homeservice.model.api.utilities.mea

data class MeaHistory (

    val year: Int? = null,
    val month: Int? = null,
    val amount: Double? = null,
    val unit: Int? = null

)
