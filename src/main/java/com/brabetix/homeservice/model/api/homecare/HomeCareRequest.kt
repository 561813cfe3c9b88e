/*
 * Carries contact details and a list of typed items, each with optional detail text and attachment
 * strings, and makes both levels Parcelable. writeToParcel and the private Parcel constructors
 * must stay in step: strings come first in declaration order, then a presence flag, a count, and
 * each item in its own layout. The flag keeps a null items list distinct from an empty one.
 */
package com.brabetix.homeservice.model.api.homecare

import android.os.Parcel
import android.os.Parcelable

data class HomeCareRequest(val contactName: String? = null, val phoneNo: String? = null, val email: String? = null, val items: List<HomeCareRequestItem>? = null): Parcelable {

    data class HomeCareRequestItem(val typeId: Int, val detail: String? = null, val attachments: List<String>? = null): Parcelable {
        private constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.createStringArrayList()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(typeId)
            parcel.writeString(detail)
            // writeStringList pairs with createStringArrayList, so a null attachments list is read
            // back as null rather than empty.
            parcel.writeStringList(attachments)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<HomeCareRequestItem> {
                override fun createFromParcel(parcel: Parcel): HomeCareRequestItem {
                    return HomeCareRequestItem(parcel)
                }

                override fun newArray(size: Int): Array<HomeCareRequestItem?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // a non-zero marker precedes the item count and the items themselves
        if (parcel.readInt() != 0) {
            // For two items the stream holds 1, 2, then each item's int, string and string list,
            // so size is 2 here.
            val size = parcel.readInt()
            ArrayList<HomeCareRequestItem>(size).apply {
                repeat(size) { add(HomeCareRequestItem.CREATOR.createFromParcel(parcel)) }
            }
        } else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contactName)
        parcel.writeString(phoneNo)
        parcel.writeString(email)
        // Writes 1 for any list, even an empty one, and 0 for null, matching the constructor's
        // marker check.
        parcel.writeInt(if (items != null) 1 else 0)
        if (items != null){
            parcel.writeInt(items.size)
            // Items are written inline without a class name, so reading depends on
            // HomeCareRequestItem.CREATOR rather than a class loader.
            items.forEach { it.writeToParcel(parcel, 0) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HomeCareRequest> {
            override fun createFromParcel(parcel: Parcel): HomeCareRequest {
                return HomeCareRequest(parcel)
            }

            override fun newArray(size: Int): Array<HomeCareRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
