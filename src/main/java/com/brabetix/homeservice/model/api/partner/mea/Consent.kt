/*
 * Holds a versioned consent text with its timestamps. @Parcelize generates the Parcelable code, so
 * the missing-CREATOR lint warning is suppressed.
 */
package com.brabetix.homeservice.model.api.partner.mea

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Consent(
    val createdAt: String? = null,
    val description: String? = null,
    val version: Int? = null,
    val objectId: String? = null,
    val updatedAt: String? = null
): Parcelable
