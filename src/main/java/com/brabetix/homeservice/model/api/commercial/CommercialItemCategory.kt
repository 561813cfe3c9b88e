/*
 * Holds a response code, a message and a list of categories with their item options, and passes it
 * between Android components as a Parcel. The outer Parcel stores the category count and then each
 * Category through Java serialization, so nested item options do not use their own Parcel format
 * there. Each Creator must read fields in the order its writeToParcel writes them.
 */
package com.brabetix.homeservice.model.api.commercial

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CommercialItemCategory(val code: String? = null,
                                  val message: String? = null,
                                  val data: ArrayList<Category> = arrayListOf()) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.code)
        dest.writeString(this.message)
        // The count goes first so createFromParcel knows how many categories to read back; an
        // empty list writes 0 and nothing after it.
        dest.writeInt(this.data.size)
        // Because writeSerializable is used, every field of a Category and its ItemOptions goes
        // through Java serialization, including amount and categoryId.
        data.forEach { dest.writeSerializable(it) }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommercialItemCategory> = Creator()
    }

    /**
     * Gson fills name from the JSON key display.
     */
    data class Category(val categoryId: String? = null,
                        val code: String? = null,
                        @SerializedName(value = "display")
                        val name: String? = null,
                        val description: String? = null,
                        val orderNo: Int? = null,
                        var items: MutableList<ItemOption> = arrayListOf()) : Serializable {

        data class ItemOption(val itemId: String? = null,
                              val display: String? = null,
                              val orderNo: Int? = null,
                              val price: Double = 0.0,
                              var priceText: String? = null,
                              var countItem: Int = 0,
                              var serviceType: String = ""): Parcelable, Serializable {

            /**
             * These properties sit outside the primary constructor, so equals, hashCode, copy and
             * toString ignore them. writeToParcel does not write them either, so an ItemOption
             * rebuilt from its own Parcel has amount 0 and categoryId null.
             */
            var amount: Int = 0
            var categoryId: String? = null
                private set

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(itemId)
                dest.writeString(display)
                // presence flag, followed by the value only when set
                if (orderNo != null) {
                    dest.writeInt(1)
                    dest.writeInt(orderNo)
                } else {
                    dest.writeInt(0)
                }
                dest.writeDouble(price)
                dest.writeString(priceText)
                dest.writeInt(countItem)
                dest.writeString(serviceType)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ItemOption> = Creator()
            }

            class Creator : Parcelable.Creator<ItemOption> {
                /**
                 * The first int of the orderNo pair is the flag: orderNo 5 is written as 1 then 5
                 * and reads back as 5, while a null orderNo is written as 0 alone and reads back
                 * as null without using a second int.
                 */
                override fun createFromParcel(parcel: Parcel) =
                        ItemOption(parcel.readString(),
                                parcel.readString(),
                                if (parcel.readInt() != 0) parcel.readInt() else null,
                                parcel.readDouble(),
                                parcel.readString(),
                                parcel.readInt(),
                                parcel.readString())

                override fun newArray(size: Int): Array<ItemOption?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class Creator : Parcelable.Creator<CommercialItemCategory> {
        override fun createFromParcel(parcel: Parcel): CommercialItemCategory {
            val code = parcel.readString()
            val message = parcel.readString()
            val size = parcel.readInt()
            val list = ArrayList<CommercialItemCategory.Category>(size)
            (1..size).forEach {
                list.add(parcel.readSerializable() as CommercialItemCategory.Category)
            }
            return CommercialItemCategory(code, message, list)
        }

        override fun newArray(size: Int): Array<CommercialItemCategory?> {
            return arrayOfNulls(size)
        }
    }

}
