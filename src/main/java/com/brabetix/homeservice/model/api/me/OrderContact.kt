/*
 * Holds an order's contact details as five nullable strings and makes them Parcelable.
 * writeToParcel writes the fields in constructor order, and CREATOR passes five readString calls
 * to the constructor in that same order.
 */
package com.brabetix.homeservice.model.api.me

import android.os.Parcel
import android.os.Parcelable

data class OrderContact(val objectId: String? = null, var displayname: String? = null,
                        var phoneNumber: String? = null, var email: String? = null, var address: String? = null): Parcelable {

    override fun describeContents() = 0

    /**
     * Any change to the order or number of fields here must be matched in createFromParcel.
     * Otherwise the values come back in the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(objectId)
        dest.writeString(displayname)
        dest.writeString(phoneNumber)
        dest.writeString(email)
        dest.writeString(address)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<OrderContact> = object : Parcelable.Creator<OrderContact> {
            override fun createFromParcel(source: Parcel) = OrderContact(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<OrderContact>(size)
        }
    }
}
