/*
 * Describes a unit with text fields, a project id and coordinates, and writes the eight
 * primary-constructor properties to a Parcel that createFromParcel reads back in the same order.
 * The secondary constructor fills only unitId, image and projectId, so the other fields keep their
 * empty strings and 0.0. objectId and project are declared outside the primary constructor, so
 * they are left out of the parcel and of equals, hashCode and copy.
 */
package com.brabetix.homeservice.model

import android.os.Parcel
import android.os.Parcelable
import com.brabetix.homeservice.model.api.ProjectInfo

data class Hut(
        var unitId: String = "",
        var title: String = "",
        var icon: String = "",
        var image: String = "",
        var address: String = "",
        var projectId: String = "",
        var lat: Double = 0.0,
        var lng: Double = 0.0
) : Parcelable {
    /**
     * Built from a chat notification, which names the unit id and the profile image.
     */
    constructor(id: String, images: String, projectId: String) : this(unitId = id, image = images, projectId = projectId)

    /**
     * Set from the huts list of the API, not carried in the parcel.
     */
    var objectId: String? = null
    /**
     * After a Hut is rebuilt from a Parcel, this is null, just like objectId.
     */
    var project: ProjectInfo? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(unitId)
        parcel.writeString(title)
        parcel.writeString(icon)
        parcel.writeString(image)
        parcel.writeString(address)
        parcel.writeString(projectId)
        // The two doubles come after the six strings, and createFromParcel must read them in this
        // same position.
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Hut> {
        override fun createFromParcel(parcel: Parcel): Hut {
            return Hut(
                    unitId = parcel.readString(),
                    title = parcel.readString(),
                    icon = parcel.readString(),
                    image = parcel.readString(),
                    address = parcel.readString(),
                    projectId = parcel.readString(),
                    lat = parcel.readDouble(),
                    lng = parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<Hut?> {
            return arrayOfNulls(size)
        }
    }


}
