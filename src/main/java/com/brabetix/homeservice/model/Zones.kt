/*
 * Holds a zone's id, name and Locations list and flattens them into an Android Parcel and back.
 * The writer puts the id, name, location count and then each location, and the Creator must read
 * them back in that exact order.
 */
package com.brabetix.homeservice.model

import android.os.Parcel
import android.os.Parcelable

data class Zones(var zoneId:Int = 0, var zoneName:String = "", var locations:List<Locations> = arrayListOf()) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(zoneId)
        writeString(zoneName)
        writeInt(locations.size)
        for (location in locations) {
            location.writeToParcel(this, 0)
        }
    }

    class Creator : Parcelable.Creator<Zones> {
        override fun createFromParcel(source: Parcel): Zones {
            val zoneId = source.readInt()
            val zoneName = source.readString()!!
            // This count decides how many Locations follow. With a count of 2, the loop rebuilds
            // two Locations and then builds the Zones.
            var count = source.readInt()
            val locations = ArrayList<Locations>(count)
            while (count != 0) {
                locations.add(Locations.CREATOR.createFromParcel(source))
                count--
            }
            return Zones(zoneId, zoneName, locations)
        }

        override fun newArray(size: Int): Array<Zones?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Zones> = Creator()
    }
}
