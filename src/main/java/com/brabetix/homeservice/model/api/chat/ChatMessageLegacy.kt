/*
 * Chat message in the older format, made Parcelable by hand. The writer and the private parcel
 * constructor form a matched pair that handle type, createdAt, sender, text and imageUrl in the
 * same order.
 */
package com.brabetix.homeservice.model.api.chat

import android.os.Parcel
import android.os.Parcelable

data class ChatMessageLegacy(
    override val type: String,
    override val createdAt: String,
    val sender: Sender,
    override val text: String?,
    override val imageUrl: String?
) : ChatMessage, Parcelable {

    companion object {
        val TYPE_TEXT = "text"
        val TYPE_IMAGE = "image"
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChatMessageLegacy> {
            override fun createFromParcel(source: Parcel) = ChatMessageLegacy(source)
            override fun newArray(size: Int) = arrayOfNulls<ChatMessageLegacy?>(size)
        }
    }

    /**
     * Nested sender role, parcelled as a single string.
     */
    data class Sender(val type: String): Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(type)
        }

        companion object {
            val TYPE_USER = "user"
            val TYPE_STAFF = "staff"
            @JvmField
            val CREATOR = object : Parcelable.Creator<Sender> {
                override fun createFromParcel(source: Parcel) = Sender(source)
                override fun newArray(size: Int) = arrayOfNulls<Sender?>(size)
            }
        }

        private constructor(source: Parcel) : this(source.readString()!!)
    }

    override fun describeContents() = 0

    /**
     * Sender is written in place rather than with writeParcelable, so the reader must call
     * Sender.CREATOR at this same position. Changing either side alone misreads every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(type)
        writeString(createdAt)
        sender.writeToParcel(this, 0)
        writeString(text)
        writeString(imageUrl)
    }

    /**
     * The first two strings are asserted non-null because they were written from non-null
     * properties, while text and imageUrl may come back null.
     */
    private constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        Sender.CREATOR.createFromParcel(source),
        source.readString(),
        source.readString()
    )
}
