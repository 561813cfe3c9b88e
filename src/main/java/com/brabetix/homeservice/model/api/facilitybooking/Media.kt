/*
 * A media entry that pairs an id and a type with its Preview image. It is parcelled as the two
 * strings followed by the preview's own fields.
 */
package com.brabetix.homeservice.model.api.facilitybooking

import android.os.Parcel
import android.os.Parcelable

data class Media(
    val id: String,
    val type: String,
    val image: Preview
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Media> {
        override fun createFromParcel(parcel: Parcel): Media {
            return Media(parcel.readString(), parcel.readString(), Preview.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Media?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.id)
        parcel.writeString(this.type)
        // The preview is written inline without a class header, which is why createFromParcel
        // reads it back through Preview.CREATOR.
        this.image.writeToParcel(parcel, 0)
    }

}
