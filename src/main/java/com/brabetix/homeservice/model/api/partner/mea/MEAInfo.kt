/*
 * Holds a project's name and address, each in Th and En fields, along with contractAccountId and
 * timestamps. Every field defaults to null, and @Parcelize generates the Parcelable code.
 */
package com.brabetix.homeservice.model.api.partner.mea

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class MEAInfo(
    val createdAt: String? = null,
    val projectNameTh: String? = null,
    val contractAccountId: String? = null,
    val projectNameEn: String? = null,
    val projectAddressEn: String? = null,
    val projectAddressTh: String? = null,
    val objectId: String? = null,
    val updatedAt: String? = null
): Parcelable
