/*
 * Carries one private chat message, with its sender and optional deletion details, so Android can
 * pass it through a Parcel. writeToParcel writes every field as a string in a fixed order and puts
 * the Sender's two strings right after createdAt. CREATOR reads them back in that same order, so
 * any field change must update both sides together.
 */
package com.brabetix.homeservice.model.api.chat

import android.os.Parcel
import android.os.Parcelable

data class ChatMessagePrivate(
        val type: String, // See the constant TYPE_* inside the companion section
        val createdAt: String,
        val sender: Sender,
        val text: String?,
        val imageUrl: String?,
        val document_id: String? = null,
        var deleteAt: String? = null,
        var deleteByName: String? = null,
        var deleteById: String? = null,
        var deleteType: String? = null
) : Parcelable {

    companion object {
        val TYPE_TEXT = "text"
        val TYPE_IMAGE = "image"

        @JvmField
        val CREATOR: Parcelable.Creator<ChatMessagePrivate> = object : Parcelable.Creator<ChatMessagePrivate> {
            // Reads the ten values in exactly the writeToParcel order; the !! on type and
            // createdAt throws if either was written as null.
            override fun createFromParcel(source: Parcel): ChatMessagePrivate = ChatMessagePrivate(source.readString()!!, source.readString()!!, Sender.CREATOR.createFromParcel(source), source.readString(), source.readString(), source.readString(), source.readString(), source.readString(), source.readString(), source.readString())
            override fun newArray(size: Int): Array<ChatMessagePrivate?> = arrayOfNulls(size)
        }
    }

    data class Sender(
            val type: String,   // See the constant TYPE_* inside the companion section
            val userId: String? = null) : Parcelable {

        companion object {
            val TYPE_USER = "user"
            val TYPE_STAFF = "staff"

            @JvmField
            val CREATOR: Parcelable.Creator<Sender> = object : Parcelable.Creator<Sender> {
                // Mirrors Sender.writeToParcel: type is read first and forced non-null, then the
                // optional userId.
                override fun createFromParcel(source: Parcel): Sender = Sender(source.readString()!!, source.readString())
                override fun newArray(size: Int): Array<Sender?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(this.type)
            parcel.writeString(this.userId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: android.os.Parcel, i: Int) {
        parcel.writeString(this.type)
        parcel.writeString(this.createdAt)
        // The sender is written inline with no presence marker, so its two strings always fill the
        // third and fourth slots.
        this.sender.writeToParcel(parcel, 0)
        parcel.writeString(this.text)
        parcel.writeString(this.imageUrl)
        parcel.writeString(this.document_id)
        parcel.writeString(this.deleteAt)
        parcel.writeString(this.deleteByName)
        parcel.writeString(this.deleteById)
        parcel.writeString(this.deleteType)
    }
}
