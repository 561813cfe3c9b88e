/*
 * Models pet form options as three lists: pet types (each with its own breeds), card colors and
 * sexes. Each class writes its own fields to a Parcel by hand, and its nested Creator reads them
 * back in the same order. A list is stored as its size followed by each element. A nullable
 * orderNo is stored as a flag (1 or 0), followed by the value only when the flag is 1. Each class
 * exposes its Creator through a static CREATOR field.
 */
package com.brabetix.homeservice.model.api.pet

import android.os.Parcel
import android.os.Parcelable

/**
 * All three lists default to empty, so a PetSetting built with no arguments writes three zero
 * counts.
 */
data class PetSetting(val petTypes: ArrayList<PetTypeList> = ArrayList(), val petCardColors: ArrayList<PetCardColorList> = ArrayList(), val petSexes: ArrayList<PetSexList> = ArrayList()) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each list is written as its size and then its elements. For example, two pet types give
        // the int 2 followed by two PetTypeList records.
        parcel.writeInt(petTypes.size)
        petTypes.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(petCardColors.size)
        petCardColors.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(petSexes.size)
        petSexes.forEach { it.writeToParcel(parcel, 0) }
    }

    class Creator : Parcelable.Creator<PetSetting> {
        /**
         * Kotlin evaluates arguments left to right, so the three counts are read in the same order
         * they were written: types, then colors, then sexes. A count of 0 leaves that list empty.
         */
        override fun createFromParcel(`in`: Parcel) = PetSetting(ArrayList<PetTypeList>().apply { (0 until `in`.readInt()).forEach { _ -> add(PetTypeList.CREATOR.createFromParcel(`in`)) } },
                ArrayList<PetCardColorList>().apply { (0 until `in`.readInt()).forEach { _ -> add(PetCardColorList.CREATOR.createFromParcel(`in`)) } },
                ArrayList<PetSexList>().apply { (0 until `in`.readInt()).forEach { _ -> add(PetSexList.CREATOR.createFromParcel(`in`)) } })

        override fun newArray(size: Int) = arrayOfNulls<PetSetting>(size)
    }

    data class PetTypeList(var objectId: String? = null, var code: String? = null, var displayTh: String? = null, var displayEn: String? = null,
                           var orderNo: Int? = null, var petBreeds: ArrayList<PetBreedList> = ArrayList()) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(objectId)
            parcel.writeString(code)
            parcel.writeString(displayTh)
            parcel.writeString(displayEn)
            // A value of 5 is written as 1, 5 and null is written as a lone 0. The let block
            // returns Unit, not null, so the elvis branch runs only when orderNo is null.
            orderNo?.let { parcel.writeInt(1).run { parcel.writeInt(it) } } ?: parcel.writeInt(0)
            parcel.writeInt(petBreeds.size)
            petBreeds.forEach { it.writeToParcel(parcel, 0) }
        }

        class Creator : Parcelable.Creator<PetTypeList> {

            /**
             * The readInt calls for the flag and the optional value are ordered to match the
             * write. Reading the value when the flag was 0 would shift every later field.
             */
            override fun createFromParcel(`in`: Parcel) = PetTypeList(`in`.readString(), `in`.readString(), `in`.readString(), `in`.readString(),
                    if (`in`.readInt() != 0) `in`.readInt() else null, ArrayList<PetBreedList>().apply { (0 until `in`.readInt()).forEach { _ -> add(PetBreedList.CREATOR.createFromParcel(`in`)) } })

            override fun newArray(size: Int) = arrayOfNulls<PetTypeList>(size)
        }

        data class PetBreedList(var objectId: String? = null, var petTypeId: String? = null, var displayTh: String? = null,
                                var displayEn: String? = null, var orderNo: Int? = null) : Parcelable {

            override fun describeContents() = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(objectId)
                parcel.writeString(petTypeId)
                parcel.writeString(displayTh)
                parcel.writeString(displayEn)
                // This uses the same flag-then-value format as PetTypeList, written as two
                // statements.
                parcel.writeInt(orderNo?.let { 1 } ?: 0)
                orderNo?.let { parcel.writeInt(it) }
            }

            class Creator : Parcelable.Creator<PetBreedList> {

                override fun createFromParcel(`in`: Parcel) =
                        PetBreedList(`in`.readString(), `in`.readString(), `in`.readString(), `in`.readString(),
                                if (`in`.readInt() != 0) `in`.readInt() else null)

                override fun newArray(size: Int) = arrayOfNulls<PetBreedList>(size)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PetBreedList> = Creator()
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PetTypeList> = Creator()
        }
    }

    data class PetCardColorList(val objectId: String? = null, val display: String? = null, val color: String? = null,
                                val orderNo: Int? = null, var isSelect: Boolean = false) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(objectId)
            parcel.writeString(display)
            parcel.writeString(color)
            parcel.writeInt(orderNo?.let { 1 } ?: 0)
            orderNo?.let { parcel.writeInt(it) }
            // isSelect is stored as 1 or 0, and the Creator turns it back into a Boolean with
            // readInt() != 0.
            parcel.writeInt(if (isSelect) 1 else 0)
        }

        class Creator : Parcelable.Creator<PetCardColorList> {

            override fun createFromParcel(`in`: Parcel) = PetCardColorList(`in`.readString(), `in`.readString(), `in`.readString(),
                    if (`in`.readInt() != 0) `in`.readInt() else null, `in`.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<PetCardColorList>(size)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<PetCardColorList> = Creator()
        }
    }

    /**
     * display is non-null, while objectId and orderNo may be null.
     */
    data class PetSexList(val objectId: String? = null, val display: String = "", val orderNo: Int? = null) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(objectId)
            parcel.writeString(display)
            parcel.writeInt(orderNo?.let { 1 } ?: 0)
            orderNo?.let { parcel.writeInt(it) }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<PetSexList> = Creator()
        }

        class Creator : Parcelable.Creator<PetSexList> {

            /**
             * If the parcel yields a null string, display falls back to "" so the non-null field
             * always holds a value.
             */
            override fun createFromParcel(`in`: Parcel) = PetSexList(`in`.readString(), `in`.readString() ?: "", if (`in`.readInt() != 0) `in`.readInt() else null)

            override fun newArray(size: Int) = arrayOfNulls<PetSexList>(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PetSetting> = Creator()
    }
}
