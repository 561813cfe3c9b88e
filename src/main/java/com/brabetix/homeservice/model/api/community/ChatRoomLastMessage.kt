/*
 * Carries a room's latest message between Android components as a Parcelable whose fields are
 * written and read by hand.
 */
package com.brabetix.homeservice.model.api.community

import android.os.Parcel
import android.os.Parcelable

data class ChatRoomLastMessage(
        val messageType: String? = null,
        val message: String? = null,
        val roomId: String? = null
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ChatRoomLastMessage> = Creator()
    }

    class Creator : Parcelable.Creator<ChatRoomLastMessage> {
        override fun createFromParcel(input: Parcel): ChatRoomLastMessage {
            // Reads values by position into messageType, message and roomId, so it must keep the
            // same order as writeToParcel.
            return ChatRoomLastMessage(input.readString(), input.readString(), input.readString())
        }
        override fun newArray(size: Int): Array<ChatRoomLastMessage?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageType)
        parcel.writeString(message)
        parcel.writeString(roomId)
    }
}
