/*
 * A device record whose six fields are all nullable and which can be sent through an Android
 * Parcel. writeToParcel writes the fields in one fixed order. The Parcel constructor reads them
 * back in that same order. CREATOR rebuilds instances through that constructor.
 */
package com.brabetix.homeservice.model.api.maintenance

import android.os.Parcel
import android.os.Parcelable

data class MaintenanceDevice(val planId: String? = null,
                             val brand: String? = null,
                             val contractPhones: List<String>? = null,
                             val product: String? = null,
                             val productId: String? = null,
                             val imagePath: String? = null) : Parcelable {
    /**
     * The reads must match the write order in writeToParcel exactly. Swapping two readString calls
     * would put values into the wrong fields without any error.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.createStringArrayList(),
            source.readString(),
            source.readString(),
            source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(planId)
        writeString(brand)
        writeStringList(contractPhones)
        writeString(product)
        writeString(productId)
        writeString(imagePath)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MaintenanceDevice> = object : Parcelable.Creator<MaintenanceDevice> {
            override fun createFromParcel(source: Parcel): MaintenanceDevice = MaintenanceDevice(source)
            override fun newArray(size: Int): Array<MaintenanceDevice?> = arrayOfNulls(size)
        }
    }
}
