package com.brabetix.homeservice.model.api.homeupgrade

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A room of the unit with the automation hardware that can be installed in it.
 */
@Parcelize
data class HomeUpgradeRoom(
    override val id: String,
    @SerializedName("name")
    override val nameTh: String?,
    override val nameEn: String?,
    val hardwareList: List<HomeUpgradeHardware>? = null
) : HomeUpgrade, Parcelable
