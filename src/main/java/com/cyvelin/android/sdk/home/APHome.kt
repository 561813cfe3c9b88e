/*
 * Home model that Gson fills from the JSON keys id, title, alternate_title and rooms, and that can
 * be passed through a Parcel. The constructor reads the fields in the same order writeToParcel
 * writes them.
 */
package com.cyvelin.android.sdk.home

import android.os.Parcel
import android.os.Parcelable

import com.cyvelin.android.sdk.room.APRoom
import com.google.gson.annotations.SerializedName

class APHome() : Parcelable {
	@SerializedName("id")
	var id: String? = null

	@SerializedName("title")
	var title: String? = null

	@SerializedName("alternate_title")
	var alternateTitle: String? = null

	@SerializedName("rooms")
	var rooms: List<APRoom>? = emptyList()

	constructor(source: Parcel) : this() {
		id = source.readString()
		title = source.readString()
		alternateTitle = source.readString()
		// createTypedArrayList returns null when a null list was written, so rooms can come back
		// as null.
		rooms = source.createTypedArrayList(APRoom.CREATOR)
	}

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeString(id)
		writeString(title)
		writeString(alternateTitle)
		writeTypedList(rooms)
	}

	companion object CREATOR : Parcelable.Creator<APHome> {
		override fun createFromParcel(parcel: Parcel): APHome {
			return APHome(parcel)
		}

		override fun newArray(size: Int): Array<APHome?> {
			return arrayOfNulls(size)
		}
	}
}
