/*
 * Models a news feed entry, with an id, an author profile, localized detail text with images, and
 * timestamp strings, and lets Android pass it through a Parcel. Every field is nullable and
 * defaults to null. Each type writes its fields in a fixed order in writeToParcel, and its private
 * Parcel constructor reads them back in that same order, so the two must always change together. A
 * nested object or image list is preceded by an int flag, 1 when present and 0 when null.
 * createdDate parses createdAt again on every access.
 */
package com.brabetix.homeservice.model.api.news_feed

import android.os.Parcel
import android.os.Parcelable
import java.text.ParseException
import java.util.Date
import org.joda.time.DateTime

data class NewsFeed(
        val objectId : String? = null,
        val profile : Profile? = null,
        val detail : NewsFeedDetail? = null,
        val createdAt : String?= null,
        val updatedAt : String? = null
        ) : Parcelable {

    /**
     * Passes null for objectId and lets the other parameters fall back to their null defaults.
     */
    constructor() : this(null)

    /**
     * Returns null for a null, empty or whitespace-only createdAt, or for a string Joda rejects.
     * An ISO-8601 timestamp string yields a Date, while a word such as "yesterday" yields null.
     */
    val createdDate : Date? get() {
        return if (createdAt.isNullOrBlank()) {
            null
        } else {
            try {
                DateTime(createdAt).toDate()
            } catch (ex: ParseException) {
                null
            } catch (ex: IllegalArgumentException) {
                // Joda rejects malformed date strings with IllegalArgumentException
                null
            }
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<NewsFeed> = Creator()
    }

    class Creator : Parcelable.Creator<NewsFeed> {
        override fun createFromParcel(`in`: Parcel): NewsFeed = NewsFeed(`in`)
        override fun newArray(size: Int): Array<NewsFeed?> = arrayOfNulls(size)
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. A flag of 0 means null, and any
     * other value means a nested record follows.
     */
    private constructor(source: Parcel) : this(
            source.readString(),
            if (source.readInt() != 0) Profile.CREATOR.createFromParcel(source) else null,
            if (source.readInt() != 0) NewsFeedDetail.CREATOR.createFromParcel(source) else null,
            source.readString(),
            source.readString()
    )

    override fun describeContents() = 0

    /**
     * Nested objects get 0 as their flags instead of the incoming flags. Their presence flags keep
     * the reader aligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(objectId)
        if (profile != null) {
            writeInt(1)
            profile.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        if (detail != null) {
            writeInt(1)
            detail.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        writeString(createdAt)
        writeString(updatedAt)
    }

    data class Profile(
            val name: String? = null,
            val url: String? = null
    ) : Parcelable {

        /**
         * Leaves both name and url null.
         */
        constructor() : this(null)

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Profile> = Creator()
        }

        class Creator : Parcelable.Creator<Profile> {
            override fun createFromParcel(`in`: Parcel): Profile = Profile(`in`)
            override fun newArray(size: Int): Array<Profile?> = arrayOfNulls(size)
        }

        /**
         * Reads name, then url, matching the write order below.
         */
        private constructor(source: Parcel) : this(
                source.readString(),
                source.readString()
        )

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(name)
            writeString(url)
        }
    }

    data class NewsFeedDetail(
            val langCode : String? = null,
            val detail : String? = null,
            val images : List<ImageUrl>? = null) : Parcelable {

        constructor() : this(null)

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<NewsFeedDetail> = Creator()
        }

        class Creator : Parcelable.Creator<NewsFeedDetail> {
            override fun createFromParcel(`in`: Parcel): NewsFeedDetail = NewsFeedDetail(`in`)
            override fun newArray(size: Int): Array<NewsFeedDetail?> = arrayOfNulls(size)
        }

        /**
         * Reads langCode, then detail, then the optional image list.
         */
        private constructor(source: Parcel) : this(
                source.readString(),
                source.readString(),
                if (source.readInt() != 0) {
                    // The size is only present when the flag was nonzero. It presizes the list,
                    // and then exactly that many ImageUrl records are read.
                    val size = source.readInt()
                    ArrayList<ImageUrl>(size).apply {
                        repeat(size) {
                            add(ImageUrl.CREATOR.createFromParcel(source))
                        }
                    }
                } else {
                    null
                }
        )

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(langCode)
            writeString(detail)
            // An empty list is written as 1 then 0 and is read back as an empty list, not null.
            // Two images are written as 1, 2, url, url.
            if (images != null) {
                writeInt(1)
                writeInt(images.size)
                images.forEach {
                    it.writeToParcel(this, 0)
                }
            } else {
                writeInt(0)
            }
        }
    }

    data class ImageUrl(
            val url : String? = null) : Parcelable {

        constructor() : this(null)

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<ImageUrl> = Creator()
        }

        class Creator : Parcelable.Creator<ImageUrl> {
            override fun createFromParcel(`in`: Parcel): ImageUrl = ImageUrl(`in`)
            override fun newArray(size: Int): Array<ImageUrl?> = arrayOfNulls(size)
        }

        /**
         * Reads the single url string that writeToParcel writes.
         */
        private constructor(source: Parcel) : this(
                source.readString()
        )

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(url)
        }
    }
}
