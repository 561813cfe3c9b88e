/*
 * Holds one pet card color option as a Parcelable value, with a mutable flag marking whether it is
 * selected.
 */
package com.brabetix.homeservice.model.api.pet

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PetCardColor(val objectId: String? = null,
                        val display: String? = null,
                        val color: String? = null,
                        var isSelect: Boolean = false): Parcelable
