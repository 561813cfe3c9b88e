/*
 * Holds one chat message of text or images, with its deletion details, and lets Android pass it
 * between components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * Creator.createFromParcel reads them back in exactly that order. Any field that is added, removed
 * or reordered must therefore change both methods together. The optional Sender is written inline
 * behind an int presence flag, and imageUrls is written as a count followed by each string.
 */
package com.brabetix.homeservice.model.api.chat

import android.os.Parcel
import android.os.Parcelable

data class ChatMessage (
    val type: String? = null,
    val createdAt: Any? = null,
    var updatedAt: Any? = null,
    val sender: Sender? = null,
    val text: String? = null,
    val imageUrl: String? = null,
    var document_id: String? = null,
    var deletedAt: Any? = null,
    var deletedByName: String? = null,
    var deletedById: String? = null,
    var deletedType: String? = null,
    val imageUrls: ArrayList<String> = ArrayList()
) : Parcelable{

    companion object {
        val TYPE_TEXT = "text"
        val TYPE_IMAGES = "images"

        @JvmField
        val CREATOR: Parcelable.Creator<ChatMessage> = Creator()
    }

    /**
     * Zero means no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        // writeValue stores a type tag before the value so readValue can rebuild the runtime type
        // of these Any fields; it throws for types Parcel cannot write.
        parcel.writeValue(createdAt)
        parcel.writeValue(updatedAt)
        // presence marker for the optional sender
        parcel.writeInt(if (sender != null) 1 else 0)
        sender?.writeToParcel(parcel, 0)
        parcel.writeString(text)
        parcel.writeString(imageUrl)
        parcel.writeString(document_id)
        parcel.writeValue(deletedAt)
        parcel.writeString(deletedByName)
        parcel.writeString(deletedById)
        parcel.writeString(deletedType)
        // The length goes first so the reader knows how many strings follow; two URLs write 2,
        // then each URL.
        parcel.writeInt(imageUrls.size)
        for (value in imageUrls) {
            parcel.writeString(value)
        }
    }

    class Creator : Parcelable.Creator<ChatMessage> {
        override fun createFromParcel(parcel: Parcel): ChatMessage {
            val mType = parcel.readString()
            val mCreatedAt = parcel.readValue(Any::class.java.classLoader)
            val mUpdatedAt = parcel.readValue(Any::class.java.classLoader)
            // A nonzero flag means Sender's two strings follow; zero means nothing was written for
            // it.
            val mSender = if (parcel.readInt() != 0) Sender.CREATOR.createFromParcel(parcel) else null
            val mText = parcel.readString()
            val mImageUrl = parcel.readString()
            val mDocumentId = parcel.readString()
            val mDeletedAt = parcel.readValue(Any::class.java.classLoader)
            val mDeletedByName = parcel.readString()
            val mDeletedById = parcel.readString()
            val mDeletedType = parcel.readString()
            val imagesSize = parcel.readInt()
            val images = ArrayList<String>(imagesSize)
            for (i in 0 until imagesSize){
                images.add(parcel.readString())
            }
            return ChatMessage(
                mType,
                mCreatedAt,
                mUpdatedAt,
                mSender,
                mText,
                mImageUrl,
                mDocumentId,
                mDeletedAt,
                mDeletedByName,
                mDeletedById,
                mDeletedType,
                images)
        }

        override fun newArray(size: Int): Array<ChatMessage?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Sender has no presence flag of its own; ChatMessage writes one before calling its
     * writeToParcel.
     */
    data class Sender(
        val type: String,
        val displayName: String) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
            parcel.writeString(displayName)
        }

        class Creator : Parcelable.Creator<Sender> {
            override fun createFromParcel(parcel: Parcel): Sender {
                // The arguments are read in the order writeToParcel wrote them: type, then
                // displayName.
                return Sender(
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Sender?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            val TYPE_USER = "user"

            @JvmField
            val CREATOR: Parcelable.Creator<Sender> = Creator()
        }
    }


}
