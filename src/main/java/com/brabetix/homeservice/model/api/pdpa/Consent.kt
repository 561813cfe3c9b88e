/*
 * Holds a consent screen's texts, a completion flag and a list of per-item consent choices, and
 * converts them to and from an Android Parcel. writeToParcel and the Parcel constructor must
 * handle the fields in exactly the same order, because a Parcel holds only a raw sequence of
 * values. Nullable values are preceded by an int flag, 1 for present and 0 for null. ConsentsItem
 * uses the same scheme for its nullable Boolean and is nested inside the list's data.
 */
package com.brabetix.homeservice.model.api.pdpa

import android.os.Parcel
import android.os.Parcelable

data class Consent(
    val identifier: Long = 0,
    val appPurposeText: String = "",
    val consents: List<ConsentsItem?>? = null,
    val isCompleteAppConsent: Boolean = false,
    val contactSupportText: String = "",
    val noticeText: String = "",
    val confirmButtonText: String = "",
    val confirmCheckBoxText: String = "",
    val headerTitleText: String = ""
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        if (parcel.readInt() != 0) {
            // The list's count is read first, then one presence flag per entry. For example,
            // [item, null] is stored as 1, 2, 1, item fields, 0.
            mutableListOf<ConsentsItem?>().apply {
                repeat(parcel.readInt()) {
                    add(if (parcel.readInt() != 0) ConsentsItem.createFromParcel(parcel) else null)
                }
            }
        } else null,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(identifier)
        parcel.writeString(appPurposeText)
        // A null list writes a single 0 and reads back as null. An empty list writes 1, 0 and
        // reads back as an empty list.
        consents?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { item ->
                if (item != null) {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } ?: parcel.writeInt(0)
        // A Boolean is stored as an int, and any nonzero value reads back as true.
        parcel.writeInt(if (isCompleteAppConsent) 1 else 0)
        parcel.writeString(contactSupportText)
        parcel.writeString(noticeText)
        parcel.writeString(confirmButtonText)
        parcel.writeString(confirmCheckBoxText)
        parcel.writeString(headerTitleText)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the CREATOR companion to rebuild instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Consent> {
        override fun createFromParcel(parcel: Parcel): Consent {
            return Consent(parcel)
        }

        override fun newArray(size: Int): Array<Consent?> {
            return arrayOfNulls(size)
        }
    }

    data class ConsentsItem(
        val checked: Boolean? = null,
        val objectId: String? = null
    ): Parcelable {

        constructor(parcel: Parcel) : this(
            when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt() != 0
            },
            parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (checked != null) {
                parcel.writeInt(1)
                parcel.writeInt(if (checked) 1 else 0)
            } else {
                parcel.writeInt(0)
            }
            // writeString accepts null, and readString returns null for it, so objectId needs no
            // presence flag.
            parcel.writeString(objectId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ConsentsItem> {
            override fun createFromParcel(parcel: Parcel): ConsentsItem {
                return ConsentsItem(parcel)
            }

            override fun newArray(size: Int): Array<ConsentsItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
