/*
 * Holds one facility-booking record parsed by Gson and passed between Android components as a
 * Parcelable. writeToParcel and createFromParcel must keep the same order: category data, a flag
 * with size and items for contents, a flag and the preview, a flag with size and items for media,
 * then the id. Changing one side alone shifts every later read.
 */
package com.brabetix.homeservice.model.api.facilitybooking

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.brabetix.homeservice.data.database.Store

import java.util.ArrayList

data class FacilityBooking(
    @SerializedName("category_data")
    var categoryData: CategoryData? = null,
    val contents: List<ContentsItem>? = null,
    val preview: Preview? = null,
    val media: List<Media>? = null,
    val id: String? = null
) : Parcelable {

    /**
     * A Thai locale asks for "th". Any other locale, or a null one, asks for "en", so a German
     * device sees English content when it exists.
     */
    val content: ContentsItem?
        get() {
            return if (Store.getLocale()?.language == "th") {
                findContentFromLocale("th")
            } else {
                findContentFromLocale("en")
            }
        }

    companion object CREATOR : Parcelable.Creator<FacilityBooking> {
        override fun createFromParcel(parcel: Parcel): FacilityBooking {
            val categoryData = parcel.readParcelable<CategoryData>(FacilityBooking::class.java.classLoader)
            var contents: ArrayList<ContentsItem>? = null
            // A 0 flag means contents was null, so it stays null and does not become an empty
            // list.
            if (parcel.readInt() != 0) {
                val contentSize = parcel.readInt()
                contents = ArrayList(contentSize)
                // Counting down only repeats the read contentSize times. Items still come back in
                // the order they were written.
                for (i in contentSize downTo 1) {
                    contents.add(parcel.readParcelable<ContentsItem>(FacilityBooking::class.java.classLoader))
                }
            }
            // Preview and Media are written inline with no class header, so their creators are
            // called directly.
            val preview = if (parcel.readInt() != 0) Preview.CREATOR.createFromParcel(parcel) else null

            var mediaArrayList: ArrayList<Media>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                mediaArrayList = ArrayList(size)
                for (i in 0..size - 1) {
                    mediaArrayList.add(Media.CREATOR.createFromParcel(parcel))
                }
            }
            val id = parcel.readString()

            return FacilityBooking(categoryData, contents, preview, mediaArrayList, id)

        }

        override fun newArray(size: Int): Array<FacilityBooking?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeParcelable(this.categoryData, i)
        if (this.contents != null) {
            parcel.writeInt(1)
            parcel.writeInt(this.contents.size)
            for (contentsItem in this.contents) {
                parcel.writeParcelable(contentsItem, i)
            }
        } else {
            parcel.writeInt(0)
        }

        if (this.preview != null) {
            parcel.writeInt(1)
            this.preview.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (this.media != null) {
            parcel.writeInt(1)
            parcel.writeInt(this.media.size)
            for (media in this.media) {
                media.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(this.id)
    }

    /**
     * Returns the first item whose language code equals localeCode. If none match, it falls back
     * to the first item. It returns null only when contents is null or empty. For example, items
     * [en, th] with "fr" give the en item.
     */
    fun findContentFromLocale(localeCode: String): ContentsItem? {
        // find the text value that match with localeCode
        if (contents != null) {
            for (content in contents) {
                val language = content.language
                if (language?.languageCode == localeCode) {
                    return content
                }
            }
        }
        // else, return the first value
        return this.contents?.firstOrNull()
    }

}
