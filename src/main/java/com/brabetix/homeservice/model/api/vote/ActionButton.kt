/*
 * Describes a nullable, parcelable action button: an action string, three label variants, and
 * enable and visibility flags.
 */
package com.brabetix.homeservice.model.api.vote

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcel code, so new properties must be parcelable.
 */
@Parcelize
data class ActionButton (

    var action: String? = null,

    var label: String? = null,

    var labelTh: String? = null,

    var labelEn: String? = null,

    var isEnable: Boolean? = null,

    var isVisible: Boolean? = null
): Parcelable
