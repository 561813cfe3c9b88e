/*
 * Holds optional Thai and English display text for an abstain result, passed between components as
 * a Parcelable.
 */
package com.brabetix.homeservice.model.api.vote

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AbstainResult(

    var displayTextTh: String? = null,

    var displayTextEn: String? = null
): Parcelable
