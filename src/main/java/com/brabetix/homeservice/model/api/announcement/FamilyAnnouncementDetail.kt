/*
 * Holds one family announcement entry as eleven nullable strings and flattens it into a Parcel so
 * FamilyAnnouncement can write it as a typed list. announcementId is written first, followed by
 * the AnnouncementDetail fields in declaration order. The Parcel constructor reads the values back
 * by position in that same order, so a field that is reordered or added needs the same edit in
 * both places. As a data class, it also gets equals, hashCode and copy over all eleven fields.
 */
package com.brabetix.homeservice.model.api.announcement

import android.os.Parcel
import android.os.Parcelable

data class FamilyAnnouncementDetail(var announcementId: String? = null,
                                    override var createdAt: String? = null,
                                    override var startedAt: String? = null,
                                    override var subTitle: String? = null,
                                    override var countryCode: String? = null,
                                    override var coverImageUrl: String? = null,
                                    override var langCode: String? = null,
                                    override var detailsEncode: String? = null,
                                    override var detailsHtml: String? = null,
                                    override var title: String? = null,
                                    override var updatedAt: String? = null) :
        AnnouncementDetail, Parcelable {

    /**
     * Each readString fills the next positional parameter, so the first value read goes into
     * announcementId and the eleventh into updatedAt.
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
     * writeString accepts null, so unset fields are read back as null.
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
        /**
         * The static CREATOR field lets createTypedArrayList in FamilyAnnouncement build each
         * entry from the Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyAnnouncementDetail> = object : Parcelable.Creator<FamilyAnnouncementDetail> {
            override fun createFromParcel(source: Parcel): FamilyAnnouncementDetail = FamilyAnnouncementDetail(source)
            override fun newArray(size: Int): Array<FamilyAnnouncementDetail?> = arrayOfNulls(size)
        }
    }
}
