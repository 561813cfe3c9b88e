/*
 * Concrete announcement whose details are FamilyAnnouncementDetail entries; Gson fills it from
 * JSON keys named by SerializedName, and Android carries it between components as a Parcel. JSON
 * keys that are absent leave the null defaults in place. The Parcel constructor reads fields back
 * by position in exactly the order writeToParcel writes them: objectId, three Boolean flags, four
 * strings, then the details list. Any field added, removed or reordered on one side must change on
 * the other too, or later reads shift and the Boolean casts fail.
 */
package com.brabetix.homeservice.model.api.announcement

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class FamilyAnnouncement(@SerializedName("objectId") override var objectId: String? = null,
                         @SerializedName("isAutoActivate") override var isAutoActivate: Boolean? = null,
                         @SerializedName("isSupportNonUser") override var isSupportNonUser: Boolean? = null,
                         @SerializedName("isActive") override var isActive: Boolean? = null,
                         @SerializedName("updatedAt") override var updatedAt: String? = null,
                         @SerializedName("publishedAt") override var publishedAt: String? = null,
                         @SerializedName("createdAt") override var createdAt: String? = null,
                         @SerializedName("createdBy") override var createdBy: String? = null,
                         @SerializedName("details") override var details: List<FamilyAnnouncementDetail>? = null)
    : Announcement<FamilyAnnouncementDetail>, Parcelable {

    /**
     * The flags are read with readValue because a nullable Boolean has no dedicated Parcel method;
     * this keeps null distinct from false.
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
            source.createTypedArrayList(FamilyAnnouncementDetail.CREATOR)
    )

    /**
     * writeTypedList writes a length marker for a null list, which createTypedArrayList reads back
     * as null, so an absent details list survives the round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(objectId)
        writeValue(isAutoActivate)
        writeValue(isSupportNonUser)
        writeValue(isActive)
        writeString(updatedAt)
        writeString(publishedAt)
        writeString(createdAt)
        writeString(createdBy)
        writeTypedList(details)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which Android looks up by name when it
         * recreates the object from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyAnnouncement> = object : Parcelable.Creator<FamilyAnnouncement> {
            override fun createFromParcel(source: Parcel): FamilyAnnouncement = FamilyAnnouncement(source)
            override fun newArray(size: Int): Array<FamilyAnnouncement?> = arrayOfNulls(size)
        }
    }
}
