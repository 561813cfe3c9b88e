/*
 * Carries a pet's data in three sections (profile, editable detail and card) and lets the whole
 * bundle pass through Android Parcels. The outer class writes and reads each section in turn
 * through that section's own writeToParcel and CREATOR, so a parcel holds profile fields, then
 * detail fields, then card fields, back to back. Each Parcel constructor must read values in
 * exactly the order its writeToParcel writes them. Nullable numbers and booleans carry a leading
 * presence flag, and lists carry a leading count.
 */
package com.brabetix.homeservice.model.api.pet

import android.os.Parcel
import android.os.Parcelable

/**
 * Each section defaults to an empty instance, so PetDetail() has non-null sections whose fields
 * are null or empty lists.
 */
data class PetDetail(
    val profile: PetProfile = PetProfile(),
    val detail: PetInfoDetail = PetInfoDetail(),
    val card: PetCard = PetCard()
) : Parcelable {
    /**
     * The sections share one parcel cursor, so each must consume exactly what it wrote before the
     * next section begins.
     */
    constructor(source: Parcel) : this(
        PetProfile.CREATOR.createFromParcel(source),
        PetInfoDetail.CREATOR.createFromParcel(source),
        PetCard.CREATOR.createFromParcel(source)
    )

    /**
     * Keeps every value as nullable text, including weight and age.
     */
    data class PetProfile(
        val imageUrl: String? = null,
        val name: String? = null,
        val petBreed: String? = null,
        val sex: String? = null,
        val address: String? = null,
        val petType: String? = null,
        val weight: String? = null,
        val birthDate: String? = null,
        val age: String? = null,
        val characteristic: String? = null,
        val disease: String? = null,
        val vaccines: ArrayList<String> = arrayListOf()
    ) : Parcelable {
        // The eleven readString calls map by position onto imageUrl through disease. The list is
        // rebuilt from a count and then that many strings: a count of 2 followed by two names
        // gives a two-element list.
        constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            ArrayList<String>().apply { repeat(source.readInt()) { add(source.readString()) } }
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(imageUrl)
            writeString(name)
            writeString(petBreed)
            writeString(sex)
            writeString(address)
            writeString(petType)
            writeString(weight)
            writeString(birthDate)
            writeString(age)
            writeString(characteristic)
            writeString(disease)
            // The count goes first so the reader knows how many strings to read; an empty list
            // writes only 0.
            writeInt(vaccines.size)
            vaccines.forEach { writeString(it) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PetProfile> = object :
                Parcelable.Creator<PetProfile> {
                override fun createFromParcel(source: Parcel): PetProfile =
                    PetProfile(source)

                override fun newArray(size: Int): Array<PetProfile?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds ids next to names, a numeric weight, a three-state neutered flag, and vaccine entries
     * that are themselves parcelable.
     */
    data class PetInfoDetail(
        var petId: String? = null,
        var imageUrl: String? = null,
        var petTypeId: String? = null,
        var petType: String? = null,
        var petBreedId: String? = null,
        var petBreed: String? = null,
        var name: String? = null,
        var birthDate: String? = null,
        var weight: Double? = null,
        var petSexId: String? = null,
        var isNeutered: Boolean? = null,
        var disease: String? = null,
        var characteristic: String? = null,
        var vaccines: ArrayList<PetCreate.VaccineHistoryList> = arrayListOf()
    ) : Parcelable {
        /**
         * Weight and isNeutered each start with an int flag. A 0 means null and nothing follows;
         * any other value means a value follows. For isNeutered, that following int is 1 for true
         * and 0 for false.
         */
        constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() != 0) source.readDouble() else null,
            source.readString(),
            if (source.readInt() != 0) source.readInt() != 0 else null,
            source.readString(),
            source.readString(),
            ArrayList<PetCreate.VaccineHistoryList>().apply { repeat(source.readInt()) { add(PetCreate.VaccineHistoryList.CREATOR.createFromParcel(source)) } }
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(petId)
            writeString(imageUrl)
            writeString(petTypeId)
            writeString(petType)
            writeString(petBreedId)
            writeString(petBreed)
            writeString(name)
            writeString(birthDate)
            // The !! is needed because weight is a var, so Kotlin cannot smart-cast it after the
            // null check.
            if (weight != null) {
                writeInt(1)
                writeDouble(weight!!)
            } else {
                writeInt(0)
            }
            writeString(petSexId)
            // A present value writes two ints (1, then 1 or 0), while null writes a single 0, so
            // true, false and null stay distinct.
            if (isNeutered != null) {
                writeInt(1)
                writeInt(if (isNeutered!!) 1 else 0)
            } else {
                writeInt(0)
            }
            writeString(disease)
            writeString(characteristic)
            writeInt(vaccines.size)
            // Each entry writes itself inline. The reader rebuilds the entries in the same
            // sequence through VaccineHistoryList.CREATOR.
            vaccines.forEach { it.writeToParcel(this, 0) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PetInfoDetail> = object :
                Parcelable.Creator<PetInfoDetail> {
                override fun createFromParcel(source: Parcel): PetInfoDetail =
                    PetInfoDetail(source)

                override fun newArray(size: Int): Array<PetInfoDetail?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Card view of the pet plus owner contact and the chosen card color as an id and a name. All
     * fields are nullable strings, read back by position.
     */
    data class PetCard(
        var imageUrl: String? = null,
        var name: String? = null,
        var petBreed: String? = null,
        var sex: String? = null,
        var petType: String? = null,
        var birthDate: String? = null,
        var age: String? = null,
        var contactName: String? = null,
        var phone: String? = null,
        var petCardColorId: String? = null,
        var petCardColor: String? = null
    ) : Parcelable {
        constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(imageUrl)
            writeString(name)
            writeString(petBreed)
            writeString(sex)
            writeString(petType)
            writeString(birthDate)
            writeString(age)
            writeString(contactName)
            writeString(phone)
            writeString(petCardColorId)
            writeString(petCardColor)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PetCard> = object : Parcelable.Creator<PetCard> {
                override fun createFromParcel(source: Parcel): PetCard = PetCard(source)
                override fun newArray(size: Int): Array<PetCard?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    /**
     * The order here must match the secondary constructor above.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        profile.writeToParcel(this, 0)
        detail.writeToParcel(this, 0)
        card.writeToParcel(this, 0)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android framework looks up by that
         * name when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PetDetail> = object : Parcelable.Creator<PetDetail> {
            override fun createFromParcel(source: Parcel): PetDetail = PetDetail(source)
            override fun newArray(size: Int): Array<PetDetail?> = arrayOfNulls(size)
        }
    }
}
