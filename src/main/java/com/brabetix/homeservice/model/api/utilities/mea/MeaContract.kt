/*
 * Holds a contract record made of string ids, timestamps, and a project name and address, and
 * makes it Parcelable by hand. Every field is a nullable String written with writeString, so
 * createFromParcel reads six strings back in the order writeToParcel wrote them. Reordering or
 * adding a field in one method but not the other shifts every value after it.
 */
package com.brabetix.homeservice.model.api.utilities.mea

import android.os.Parcel
import android.os.Parcelable

data class MeaContract (

    val objectId: String? = null,
    val contractAccountId: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val projectName: String? = null,
    val projectAddress: String? = null

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(objectId)
        parcel.writeString(contractAccountId)
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
        parcel.writeString(projectName)
        parcel.writeString(projectAddress)
    }


    companion object CREATOR : Parcelable.Creator<MeaContract> {
        override fun createFromParcel(parcel: Parcel): MeaContract {
            return MeaContract(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MeaContract?> {
            return arrayOfNulls(size)
        }
    }
}
