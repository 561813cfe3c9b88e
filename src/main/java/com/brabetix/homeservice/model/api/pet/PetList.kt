/*
 * Models one pet record with optional details and a mutable selection flag, and lets it travel
 * through an Android Parcel. writeToParcel writes the fields in a fixed order, and CREATOR reads
 * them back in that same order. The nullable weight gets an int flag before its double, and
 * isSelected is stored as an int.
 */
package com.brabetix.homeservice.model.api.pet

import android.os.Parcel
import android.os.Parcelable

data class PetList(
    val petId: String? = null,
    val petType: String? = null,
    val petBreed: String? = null,
    val imageUrl: String? = null,
    val name: String? = null,
    val birthDate: String? = null,
    val age: String? = null,
    val weight: Double? = null,
    val sex: String? = null,
    val profileUrl: String? = null,
    val contactName: String? = null,
    val phone: String? = null,
    val petCardColorId: String? = null,
    val petCardColor: String? = null,
    var isSelected: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match createFromParcel exactly; adding or moving a field on only one
     * side shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(petId)
            writeString(petType)
            writeString(petBreed)
            writeString(imageUrl)
            writeString(name)
            writeString(birthDate)
            writeString(age)
            // Presence flag precedes the nullable weight value
            if (weight == null) {
                // Example: weight 4.5 writes 1 and then 4.5, while null writes only 0, so the
                // reader skips readDouble.
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(weight)
            }
            writeString(sex)
            writeString(profileUrl)
            writeString(contactName)
            writeString(phone)
            writeString(petCardColorId)
            writeString(petCardColor)
            // The reader treats any nonzero int as true.
            writeInt(if (isSelected) 1 else 0)
        }
    }

    /**
     * It is named CREATOR because the Parcelable framework looks up the creator by that field
     * name.
     */
    companion object CREATOR : Parcelable.Creator<PetList> {
        override fun createFromParcel(parcel: Parcel): PetList {
            return PetList(
                petId = parcel.readString(),
                petType = parcel.readString(),
                petBreed = parcel.readString(),
                imageUrl = parcel.readString(),
                name = parcel.readString(),
                birthDate = parcel.readString(),
                age = parcel.readString(),
                weight = if (parcel.readInt() == 0) null else parcel.readDouble(),
                sex = parcel.readString(),
                profileUrl = parcel.readString(),
                contactName = parcel.readString(),
                phone = parcel.readString(),
                petCardColorId = parcel.readString(),
                petCardColor = parcel.readString(),
                isSelected = parcel.readInt() != 0
            )
        }

        /**
         * Slots start null until they are filled.
         */
        override fun newArray(size: Int): Array<PetList?> {
            return arrayOfNulls(size)
        }
    }
}
