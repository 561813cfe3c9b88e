/*
 * Immutable summary entry; @Parcelize generates its Parcelable code so it can travel in Intents
 * and Bundles.
 */
package com.brabetix.homeservice.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Summary(val icon : Int,
                   val type : String,
                   val typeTitle: String,
                   val title: String,
                   val subTitle: String?,
                   val date: String) : Parcelable {
}
