/*
 * Holds one project announcement, filled by Gson from the JSON keys named in each SerializedName,
 * and lets it travel between Android components as a Parcelable. writeToParcel flattens the
 * fields, and the Parcel constructor reads them back in the same fixed order. The nested details
 * list is written and rebuilt through ProjectAnnouncementDetail's own parcel methods and CREATOR.
 * Android finds the static CREATOR to turn a parcel back into an instance.
 */
package com.brabetix.homeservice.model.api.announcement

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ProjectAnnouncement(
        @SerializedName("objectId")
        override var objectId: String? = null,

        @SerializedName("isAutoActivate")
        override var isAutoActivate: Boolean? = null,

        @SerializedName("isSupportNonUser")
        override var isSupportNonUser: Boolean? = null,

        @SerializedName("isActive")
        override var isActive: Boolean? = null,

        @SerializedName("updatedAt")
        override var updatedAt: String? = null,

        @SerializedName("createdAt")
        override var createdAt: String? = null,

        @SerializedName("publishedAt")
        override var publishedAt: String? = null,

        @SerializedName("createdBy")
        override var createdBy: String? = null,

        @SerializedName("details")
        override var details: List<ProjectAnnouncementDetail>? = null):
        Announcement<ProjectAnnouncementDetail>,Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly, since a parcel has no field names; the
     * three flags use readValue so that a null written by writeValue comes back as null rather
     * than false.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readValue(Boolean::class.java.classLoader) as Boolean?,
            source.readValue(Boolean::class.java.classLoader) as Boolean?,
            source.readValue(Boolean::class.java.classLoader) as Boolean?,
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.createTypedArrayList(ProjectAnnouncementDetail.CREATOR)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(objectId)
        writeValue(isAutoActivate)
        writeValue(isSupportNonUser)
        writeValue(isActive)
        writeString(updatedAt)
        writeString(createdAt)
        writeString(publishedAt)
        writeString(createdBy)
        // A null details list is written as a -1 length, and createTypedArrayList turns that back
        // into null rather than an empty list.
        writeTypedList(details)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    companion object {
        /**
         * JvmField makes CREATOR a real static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ProjectAnnouncement> = object : Parcelable.Creator<ProjectAnnouncement> {
            override fun createFromParcel(source: Parcel): ProjectAnnouncement = ProjectAnnouncement(source)
            override fun newArray(size: Int): Array<ProjectAnnouncement?> = arrayOfNulls(size)
        }
    }
}
