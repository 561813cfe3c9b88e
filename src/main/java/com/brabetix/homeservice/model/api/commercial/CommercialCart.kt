/*
 * Hand-written Parcelable for a cart with an optional appointment slot and an optional order
 * contact. Each field is written as a 1 or 0 presence flag, followed by its data only when
 * present. The Parcel constructor reads the flags and values back in the same order.
 */
package com.brabetix.homeservice.model.api.commercial

import android.os.Parcel
import android.os.Parcelable
import com.brabetix.homeservice.model.CalendarSlot
import com.brabetix.homeservice.model.api.me.OrderContact
import kotlinx.parcelize.parcelableCreator

data class CommercialCart(var appointment_slot: CalendarSlot? = null,
                          var order_contact: OrderContact? = null) : Parcelable {

    /**
     * For example, the flags 0 and then 1 give a null slot and a contact built by
     * OrderContact.CREATOR.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) parcelableCreator<CalendarSlot>().createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) OrderContact.CREATOR.createFromParcel(parcel) else null) {}


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The !! is needed because a var property cannot be smart-cast after the null check; a
        // lone 0 flag marks the field as null.
        if (appointment_slot != null) {
            parcel.writeInt(1)
            appointment_slot!!.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)

        if (order_contact != null) {
            parcel.writeInt(1)
            order_contact!!.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommercialCart> {
        override fun createFromParcel(parcel: Parcel): CommercialCart {
            return CommercialCart(parcel)
        }

        override fun newArray(size: Int): Array<CommercialCart?> {
            return arrayOfNulls(size)
        }
    }
}
