/*
 * Holds a response of categories, each with an optional list of vendor options, and turns the
 * whole tree into an Android Parcel and back. The outer writeToParcel writes code and message,
 * then a presence flag, a count and each Category in turn. createFromParcel reads the same values
 * in the same order and hands each element to Category.createFromParcel. Vendor options go through
 * Java serialization, not Parcelable. A Parcel carries no field names, so reads and writes must
 * stay in exact step.
 */
package com.brabetix.homeservice.model.api.commercial

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class CommercialCategory(
        val code: String? = null,
        val message: String? = null,
        val data: MutableList<Category>? = null)
    : Parcelable {

    data class Category(
            val id: String? = null,
            val code: String? = null,
            val display: String? = null,
            val description: String? = null,
            val iconUrl: String? = null,
            val vendors: MutableList<VendorOption>? = null)
        : Parcelable {

        /**
         * Written with writeSerializable, so this class must stay Serializable. Its fields are
         * mutable vars, unlike the outer classes.
         */
        data class VendorOption(
                var vendorId : String? = null,
                var display : String? = null,
                var recommend : String? = null,
                var logoUrl : String? = null,
                var rating : Double = 0.0,
                var maxRating : Double = 0.0,
                var ratedUser : String? = null) : Serializable

        companion object CREATOR : Parcelable.Creator<Category> {
            override fun createFromParcel(parcel: Parcel): Category {
                val id = parcel.readString()
                val code = parcel.readString()
                val display = parcel.readString()
                val description = parcel.readString()
                val iconUrl = parcel.readString()
                // The leading int tells a null list (0) from a present one (1), so an empty list
                // reads back as empty, not null. For example, flag 1 and count 0 give an empty
                // ArrayList.
                val vendors = if(parcel.readInt() != 0) {
                    var size = parcel.readInt()
                    val l = ArrayList<VendorOption>(size)
                    // Counts down from the written size and reads exactly that many serialized
                    // objects.
                    while (size != 0) {
                        l.add(parcel.readSerializable() as VendorOption)
                        size--
                    }
                    l
                } else {
                    null
                }

                return Category(id, code, display, description, iconUrl, vendors)
            }

            override fun newArray(size: Int): Array<Category?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(code)
            parcel.writeString(display)
            parcel.writeString(description)
            parcel.writeString(iconUrl)
            // This mirrors the flag, count and elements that createFromParcel expects.
            if(vendors != null) {
                parcel.writeInt(1)
                parcel.writeInt(vendors.size)
                vendors.forEach { parcel.writeSerializable(it) }
            } else {
                parcel.writeInt(0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<CommercialCategory> {
        override fun createFromParcel(parcel: Parcel): CommercialCategory {
            val code = parcel.readString()
            val message = parcel.readString()
            val data = if(parcel.readInt() != 0) {
                var size = parcel.readInt()
                val l = ArrayList<Category>(size)
                while (size != 0) {
                    // Each Category reads its fields from the shared parcel position, so elements
                    // must be written back to back, as writeToParcel does.
                    l.add(Category.createFromParcel(parcel))
                    size--
                }
                l
            } else {
                null
            }

            return CommercialCategory(code, message, data)
        }

        override fun newArray(size: Int): Array<CommercialCategory?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(message)
        if(data != null) {
            parcel.writeInt(1)
            parcel.writeInt(data.size)
            // Each child writes straight into the same parcel. Category does not read the flags
            // argument.
            data.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
    }
}
