/*
 * Describes a menu entry that Gson fills from the "typeId", "title" and "icon" keys plus orderNo;
 * @Parcelize generates its Parcelable code from these constructor properties.
 */
package com.brabetix.homeservice.model.menu

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
class HomeCareMenu(
        @SerializedName("typeId") override val id: String?,
        @SerializedName("title") override val title: String? = null,
        @SerializedName("icon") override val icon: String? = null,
        val orderNo: Int? = null
) : Menu, Parcelable
