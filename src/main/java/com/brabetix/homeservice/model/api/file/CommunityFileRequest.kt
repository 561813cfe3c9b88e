/*
 * Wraps a filename and an optional image type as a FileRequest that can travel through an Android
 * Parcel. The private Parcel constructor reads the two strings in the same order that
 * writeToParcel writes them. CREATOR exposes that constructor to the framework, so any new field
 * must be added at the same position on both sides.
 */
package com.brabetix.homeservice.model.api.file

import android.os.Parcel
import android.os.Parcelable

import vc.siriventures.hsa.admin.model.api.FileRequest

data class CommunityFileRequest(override val filename: String?, val imageType: String? = null): FileRequest, Parcelable {

    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filename)
        parcel.writeString(imageType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * These constants name image types, but nothing in this class checks imageType against
         * them.
         */
        const val TOPIC = "topic"
        const val REPLY = "reply"
        const val CHAT = "chat"
        const val AVATAR = "avatar"

        @JvmField
        val CREATOR = object : Parcelable.Creator<CommunityFileRequest> {
            override fun createFromParcel(parcel: Parcel): CommunityFileRequest {
                return CommunityFileRequest(parcel)
            }

            override fun newArray(size: Int): Array<CommunityFileRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
