/*
 * Defines the Room table saving_credit_card, keyed by card token; the other three columns may be
 * null.
 */
package com.brabetix.homeservice.model.database.creditcard

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "saving_credit_card")
data class SavingCreditCard (@PrimaryKey val cardToken: String, val securedCardNumber: String? = null, val provider: String? = null, val billingEmail: String? = null)
