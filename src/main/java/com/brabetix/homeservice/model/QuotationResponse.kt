/*
 * Carries a quotation's descriptions, barcode, cost breakdown and payment links.
 */
package com.brabetix.homeservice.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The four Double amounts have no defaults, so every construction must supply them; the string
 * fields fall back to empty.
 */
@Parcelize
data class QuotationResponse(
    val workCategoryDescription: String = "",
    val workDetailDescription: String = "",
    val barcode: String = "",
    var maintenanceCost: Double,
    var chargeValue: Double,
    var vatValue: Double,
    var totalPrice: Double,
    val paymentURL: String = "",
    val attachPaymentURL: String = ""
): Parcelable
