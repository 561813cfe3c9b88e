/*
 * Bundles a pet card colour choice and a block of pet details into one Parcelable, so an update
 * can be passed between Android components as a single value. writeToParcel writes the colour's
 * one string first, then every details field. The Parcel constructor reads them back through each
 * nested CREATOR in that same order. Parcel data is positional, so the writer and reader must
 * always stay in step.
 */
package com.brabetix.homeservice.model.api.pet

import android.os.Parcel
import android.os.Parcelable

data class PetUpdate(
    val updateColor: CardColor,
    val updateInfo: Information
): Parcelable {
    /**
     * The colour is read before the details, matching writeToParcel; swapping either side would
     * make each reader consume the other's bytes.
     */
    constructor(parcel: Parcel) : this(
        CardColor.CREATOR.createFromParcel(parcel),
        Information.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nested values are written inline with no null marker or class name, so the reader must
        // already know the concrete types it calls.
        updateColor.writeToParcel(parcel, 0)
        updateInfo.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PetUpdate> {
            override fun createFromParcel(parcel: Parcel): PetUpdate {
                return PetUpdate(parcel)
            }

            override fun newArray(size: Int): Array<PetUpdate?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds only the selected card colour id, which defaults to an empty string.
     */
    data class CardColor(
        var petCardColorId: String = ""
    ): Parcelable {
        /**
         * The `!!` throws if a null string sits at this position; the writer never puts one there,
         * because the property is a non-null String.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(petCardColorId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CardColor> {
                override fun createFromParcel(parcel: Parcel): CardColor {
                    return CardColor(parcel)
                }

                override fun newArray(size: Int): Array<CardColor?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Editable pet details whose fields are flattened into the parcel in declaration order, with
     * the vaccine list last.
     */
    data class Information(
        var name: String = "",
        var petBreedId: String = "",
        var petBreed: String = "",
        var imageUrl: String = "",
        var weight: Double = 0.0,
        var birthdate: String = "",
        var petSexId: String = "",
        var isNeutered: Boolean = false,
        var characteristic: String = "",
        var disease: String = "",
        var vaccines: ArrayList<PetCreate.VaccineHistoryList> = arrayListOf()
    ): Parcelable {
        /**
         * Each read matches the write at the same position in writeToParcel, so adding or
         * reordering a field needs the same change on both sides.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            // Vaccine count followed by each entry
            parcel.readInt().let { count ->
                ArrayList<PetCreate.VaccineHistoryList>(count).apply {
                    // For example, two vaccines are written as the int 2 followed by two entries.
                    // This reads 2, sizes the list for 2 and calls the vaccine CREATOR twice. A
                    // count of 0 gives an empty list.
                    repeat(count) { add(PetCreate.VaccineHistoryList.CREATOR.createFromParcel(parcel)) }
                }
            }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(petBreedId)
            parcel.writeString(petBreed)
            parcel.writeString(imageUrl)
            parcel.writeDouble(weight)
            parcel.writeString(birthdate)
            parcel.writeString(petSexId)
            // The flag is stored as 1 or 0 and read back as readInt() != 0, so any non-zero value
            // means true.
            parcel.writeInt(if (isNeutered) 1 else 0)
            parcel.writeString(characteristic)
            parcel.writeString(disease)
            // The size is written before the entries so the reader knows how many vaccine records
            // follow.
            parcel.writeInt(vaccines.size)
            for (item in vaccines) {
                item.writeToParcel(parcel, 0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Information> {
                override fun createFromParcel(parcel: Parcel): Information {
                    return Information(parcel)
                }

                override fun newArray(size: Int): Array<Information?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
