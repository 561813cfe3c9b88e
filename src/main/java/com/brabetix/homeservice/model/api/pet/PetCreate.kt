/*
 * Holds the details entered for a new pet so they can be passed between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the secondary constructor
 * reads them back in that same order, so the two must be changed together: any mismatch shifts
 * every later value. The nested VaccineHistoryList and nameTypeAndBreedFormMaster use the same
 * two-string pattern, each with its own CREATOR. The @SerializedName annotations give three fields
 * explicit Gson keys, and the rest keep their property names.
 */
package com.brabetix.homeservice.model.api.pet

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so PetCreate() builds an empty form: strings start as "" rather
 * than null, weight as 0.0, isNeutered as false and vaccines as an empty list.
 */
data class PetCreate (
    var petTypeId:String? = "",
    var petBreedId:String? = "",
    @SerializedName("ImageUrl")
    var imageUrl:String? = "",
    @SerializedName("ImageBitmap")
    var imageBitmap: Bitmap? = null,
    var name: String? = "",
    var petType: String? = "",
    var petBreed: String? = "",
    var birthdate: String? = "",
    var weight: Double? = 0.0,
    var petSexId: String? = "",
    var isNeutered:Boolean = false,
    var characteristic: String? = "",
    var disease: String? = "",
    @SerializedName("PetCardColorId")
    var petCardColorId:String? = "",
    var vaccines: ArrayList<VaccineHistoryList> = arrayListOf()  ):Parcelable {

    /**
     * Parcels as two strings, vaccineId then vaccine, and a null string comes back as null.
     */
    data class VaccineHistoryList ( var vaccineId: String? = "", var vaccine: String? = "") : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(vaccineId)
            parcel.writeString(vaccine)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion is named CREATOR because Android looks for a static field of that name
         * when it rebuilds the object from a parcel.
         */
        companion object CREATOR : Parcelable.Creator<VaccineHistoryList> {
            override fun createFromParcel(parcel: Parcel): VaccineHistoryList {
                return VaccineHistoryList(parcel)
            }

            override fun newArray(size: Int): Array<VaccineHistoryList?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Uses the same layout as VaccineHistoryList, with nameTypeFormMaster written and read first
     * and nameBreedFormMaster second.
     */
    data class nameTypeAndBreedFormMaster(
        var nameTypeFormMaster: String? = "",
        var nameBreedFormMaster: String? = ""
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(nameTypeFormMaster)
            parcel.writeString(nameBreedFormMaster)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<nameTypeAndBreedFormMaster> {
            override fun createFromParcel(parcel: Parcel): nameTypeAndBreedFormMaster {
                return nameTypeAndBreedFormMaster(parcel)
            }

            override fun newArray(size: Int): Array<nameTypeAndBreedFormMaster?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Nullable values are preceded by an int flag: 1 when present, 0 when null
    constructor(parcel: Parcel) : this(
        parcel.readString()  ,
        parcel.readString() ,
        parcel.readString(),
        if (parcel.readInt() != 0) Bitmap.CREATOR.createFromParcel(parcel) else null,
        parcel.readString() ,
        parcel.readString(),
        parcel.readString() ,
        parcel.readString() ,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        parcel.readString()  ,
        parcel.readInt() != 0,
        parcel.readString(),

        parcel.readString()  ,
        parcel.readString(),
        parcel.readInt().let { count ->
            ArrayList<VaccineHistoryList>(count).apply {
                // Reads exactly count entries, matching the loop in writeToParcel, and each
                // VaccineHistoryList reads its own two strings in turn.
                repeat(count) { add(VaccineHistoryList.CREATOR.createFromParcel(parcel)) }
            }
        }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(petTypeId)
        parcel.writeString(petBreedId)
        parcel.writeString(imageUrl)
        // Copying the property into a local lets the null check smart-cast, which a mutable var
        // property does not allow.
        val bitmap = imageBitmap
        if (bitmap != null) {
            parcel.writeInt(1)
            // The bitmap writes its own contents after the 1 flag, and the reader calls
            // Bitmap.CREATOR only when it reads that flag back as nonzero.
            bitmap.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(name)
        parcel.writeString(petType)
        parcel.writeString(petBreed)
        parcel.writeString(birthdate)
        // A null weight is written as just the flag 0 with no double after it, so the reader gets
        // null back, not 0.0.
        val weight = this.weight
        if (weight != null) {
            parcel.writeInt(1)
            parcel.writeDouble(weight)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(petSexId)
        // The Boolean is stored as an int, and the reader treats any nonzero value as true.
        parcel.writeInt(if (isNeutered) 1 else 0)
        parcel.writeString(characteristic)
        parcel.writeString(disease)

        parcel.writeString(petCardColorId)
        // The count goes first so the reader knows how many entries follow. For example, two
        // vaccines write 2 and then four strings.
        parcel.writeInt(vaccines.size)
        for (vaccine in vaccines) {
            vaccine.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PetCreate> {
        override fun createFromParcel(parcel: Parcel): PetCreate {
            return PetCreate(parcel)
        }

        override fun newArray(size: Int): Array<PetCreate?> {
            return arrayOfNulls(size)
        }
    }




}
