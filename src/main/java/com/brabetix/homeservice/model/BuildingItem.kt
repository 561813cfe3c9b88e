/*
 * Parcelable wrapper around a mutable list of Building records, empty by default.
 */
package com.brabetix.homeservice.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BuildingItem(val buildings: MutableList<Building> = arrayListOf()) : Parcelable
