/*
 * Lets a Project travel in a Bundle by writing objectId and then name as strings. createFromParcel
 * reads them back in that same order, so the two methods must change together.
 */
package vc.siriventures.facility_booking.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The project (housing estate) a facility or booking belongs to.
 */
data class Project(
    val objectId: String? = null,
    val name: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Project> = object : Parcelable.Creator<Project> {
            override fun createFromParcel(source: Parcel): Project = Project(source.readString(), source.readString())

            // Gives an array of nulls of the requested size for the platform to fill.
            override fun newArray(size: Int): Array<Project?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(objectId)
        parcel.writeString(name)
    }
}
