/*
 * Wraps one optional Reservation and writes its Parcelable support by hand. writeToParcel stores
 * the reservation, and CREATOR rebuilds the object through the Parcel constructor.
 */
package com.brabetix.homeservice.model.api.facilitybooking

import android.os.Parcel
import android.os.Parcelable

data class CategoryData(

    val reservation: Reservation? = null

) : Parcelable {

    /**
     * Reads back exactly what writeToParcel wrote, so a null reservation comes back as null.
     */
    constructor(source: Parcel) : this(
        source.readParcelable<Reservation>(Reservation::class.java.classLoader)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(reservation, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryData> = object : Parcelable.Creator<CategoryData> {
            override fun createFromParcel(source: Parcel): CategoryData = CategoryData(source)
            override fun newArray(size: Int): Array<CategoryData?> = arrayOfNulls(size)
        }
    }
}
