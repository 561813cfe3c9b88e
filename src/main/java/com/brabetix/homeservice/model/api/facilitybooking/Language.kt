/*
 * Describes the language of a content item and makes it Parcelable. writeToParcel and the Parcel
 * constructor must handle the three fields in the same order.
 */
package com.brabetix.homeservice.model.api.facilitybooking

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Language(
    @SerializedName("language_code")
    val languageCode: String? = null,
    val language: String? = null,
    @SerializedName("default_language")
    val defaultLanguage: Boolean? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Language> = object : Parcelable.Creator<Language> {
            override fun createFromParcel(source: Parcel): Language {
                return com.brabetix.homeservice.model.api.facilitybooking.Language(source)
            }

            override fun newArray(size: Int): Array<com.brabetix.homeservice.model.api.facilitybooking.Language?> {
                return arrayOfNulls<com.brabetix.homeservice.model.api.facilitybooking.Language?>(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(languageCode)
        dest.writeString(language)
        // writeValue records a type tag, so a null defaultLanguage is read back as null by
        // readValue in the constructor.
        dest.writeValue(defaultLanguage)
    }

    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readValue(Boolean::class.java.getClassLoader()) as Boolean?
    )
}
