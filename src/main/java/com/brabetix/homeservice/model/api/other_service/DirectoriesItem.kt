/*
 * Groups the phone contacts and other contacts of one directory entry and flattens them into a
 * Parcel. Each list is written as its count followed by each ContactService's own fields inline.
 * createFromParcel reads the count first to know how many contacts to rebuild, so the order must
 * stay objectId, name, phone list, other list.
 */
package com.brabetix.homeservice.model.api.other_service

import android.os.Parcel
import android.os.Parcelable

class DirectoriesItem(
    val objectId: String = "",
    val name: String = "",
    val phoneContacts: ArrayList<ContactService>,
    val otherContacts: ArrayList<ContactService>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(objectId)
        parcel.writeString(name)
        // Example: two phone contacts and one other contact give objectId, name, 2, eight strings,
        // 1, four strings.
        parcel.writeInt(phoneContacts.size)
        for (item in phoneContacts) {
            item.writeToParcel(parcel, 0)
        }
        parcel.writeInt(otherContacts.size)
        for (item in otherContacts) {
            item.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DirectoriesItem> {
        override fun createFromParcel(parcel: Parcel): DirectoriesItem {
            return DirectoriesItem(
                parcel.readString()!!,
                parcel.readString()!!,
                arrayListOf<ContactService>().apply {
                    val count = parcel.readInt()
                    repeat(count) {
                        // Calls the creator directly because the writer stored only the raw
                        // fields, with no class name.
                        add(ContactService.CREATOR.createFromParcel(parcel))
                    }
                },
                arrayListOf<ContactService>().apply {
                    val count = parcel.readInt()
                    repeat(count) {
                        add(ContactService.CREATOR.createFromParcel(parcel))
                    }
                })
        }

        override fun newArray(size: Int): Array<DirectoriesItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DirectoriesItem> = Creator()
    }
}
