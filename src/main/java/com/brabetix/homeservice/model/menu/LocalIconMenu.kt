/*
 * Menu entry whose icon can be a drawable resource id, a remote URL, or neither, with every field
 * nullable. A secondary constructor reads the fields back from a Parcel in the exact order
 * writeToParcel writes them.
 */
package com.brabetix.homeservice.model.menu

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class LocalIconMenu(@SerializedName("type") override val id: String?,
                    @SerializedName("name") override val title: String? = null,
                    val iconRes: Int? = null,
                    @SerializedName("iconUrl") override val icon: String? = null): Menu, Parcelable {

    /**
     * readValue with the Integer class loader turns a written null back into null, which a plain
     * readInt could not do; it pairs with writeValue(iconRes) below.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(title)
        writeValue(iconRes)
        writeString(icon)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalIconMenu> = object : Parcelable.Creator<LocalIconMenu> {
            override fun createFromParcel(source: Parcel): LocalIconMenu = LocalIconMenu(source)
            override fun newArray(size: Int): Array<LocalIconMenu?> = arrayOfNulls(size)
        }
    }
}
