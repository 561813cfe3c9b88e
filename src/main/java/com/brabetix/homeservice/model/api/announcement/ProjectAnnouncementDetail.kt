/*
 * Holds one language-specific entry of an announcement, such as its title, subtitle, cover image
 * and HTML body, and lets it travel as a Parcelable. It is written and read both on its own and as
 * an element of ProjectAnnouncement's details list. All eleven fields are nullable strings,
 * written and read back in one fixed order.
 */
package com.brabetix.homeservice.model.api.announcement

import android.os.Parcel
import android.os.Parcelable

data class ProjectAnnouncementDetail(
        var announcementId: String? = null,

        override var createdAt: String? = null,
        override var startedAt: String? = null,
        override var subTitle: String? = null,
        override var countryCode: String? = null,
        override var coverImageUrl: String? = null,
        override var langCode: String? = null,
        override var detailsEncode: String? = null,
        override var detailsHtml: String? = null,
        override var title: String? = null,
        override var updatedAt: String? = null):
        AnnouncementDetail ,Parcelable{
    /**
     * Arguments are positional, so the first string read becomes announcementId. Because every
     * field is a string, reading in a different order than writeToParcel would silently swap
     * values instead of failing.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
    )

    /**
     * Keep this order in step with the Parcel constructor; adding a field means adding it to both
     * places in the same position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(announcementId)
        writeString(createdAt)
        writeString(startedAt)
        writeString(subTitle)
        writeString(countryCode)
        writeString(coverImageUrl)
        writeString(langCode)
        writeString(detailsEncode)
        writeString(detailsHtml)
        writeString(title)
        writeString(updatedAt)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProjectAnnouncementDetail> = object : Parcelable.Creator<ProjectAnnouncementDetail> {
            // Called by ProjectAnnouncement's createTypedArrayList once for each element of the
            // details list.
            override fun createFromParcel(source: Parcel): ProjectAnnouncementDetail = ProjectAnnouncementDetail(source)
            override fun newArray(size: Int): Array<ProjectAnnouncementDetail?> = arrayOfNulls(size)
        }
    }
}
