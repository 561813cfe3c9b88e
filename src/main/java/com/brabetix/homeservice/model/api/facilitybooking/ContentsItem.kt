/*
 * Holds a title, descriptions and terms tagged with a Language, and writes its Parcelable support
 * by hand. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.brabetix.homeservice.model.api.facilitybooking

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ContentsItem(

	@field:SerializedName("short_description")
	val shortDescription: String? = null,

	val terms: String? = null,

	val language: Language? = null,

	val description: String? = null,

	val title: String? = null
): Parcelable {

	/**
	 * Reads in the order shortDescription, terms, language, description, title, matching
	 * writeToParcel. Swapping any two calls on only one side shifts every later value into the
	 * wrong field.
	 */
	constructor(source: Parcel) : this(
		source.readString(),
		source.readString(),
		source.readParcelable<Language>(Language::class.java.classLoader),
		source.readString(),
		source.readString()
	)

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(shortDescription)
		dest.writeString(terms)
		// Language is nested as its own Parcelable and read back with its class loader.
		dest.writeParcelable(language, 0)
		dest.writeString(description)
		dest.writeString(title)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ContentsItem> = object : Parcelable.Creator<ContentsItem> {
			override fun createFromParcel(source: Parcel): ContentsItem = ContentsItem(source)
			override fun newArray(size: Int): Array<ContentsItem?> = arrayOfNulls(size)
		}
	}
}
