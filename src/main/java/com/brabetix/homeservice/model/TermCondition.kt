/*
 * Wraps the term_of_service list of MenuList, empty by default, as a Parcelable value.
 */
package com.brabetix.homeservice.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TermCondition(
    val term_of_service: ArrayList<MenuList> = ArrayList()
)  : Parcelable
