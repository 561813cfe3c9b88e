/*
 * Holds one floor's id, name and zones and converts it to and from an Android Parcel: the id, the
 * name, a zone count, then each zone in turn.
 */
package com.brabetix.homeservice.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class Floors (
    var floorId: Int = 0,
    var floorName: String = "",
    var zones: List<Zones> = arrayListOf()
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Floors> = object : Parcelable.Creator<Floors> {
            override fun createFromParcel(source: Parcel): Floors = Floors(source)
            override fun newArray(size: Int): Array<Floors?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(floorId)
        writeString(floorName)
        // The Parcel constructor reads this count to know how many zones follow, so the write
        // order here must match its read order exactly.
        writeInt(zones.size)
        zones.forEach { it.writeToParcel(dest, 0) }
    }

    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString()!!,
        ArrayList<Zones>().apply {
            source.readInt().let { size ->
                for (i in 0 until size) {
                    add(Zones.CREATOR.createFromParcel(source))
                }
            }
        }
    )
}
