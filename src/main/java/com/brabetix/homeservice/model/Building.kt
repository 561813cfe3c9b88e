/*
 * Parcelable building record holding an id, a name and a mutable list of Floors, all defaulted so
 * an empty instance can be built.
 */
package com.brabetix.homeservice.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Building(
    var buildingId: Int = 0,
    var buildingName: String = "",
    var floors: MutableList<Floors> = arrayListOf()
) : Parcelable
