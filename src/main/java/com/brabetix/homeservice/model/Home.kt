/*
 * Home carries one unit's display text, coordinates, flags, an optional gateway and three optional
 * lists, and can be flattened into an Android Parcel to pass between components. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order. The nullable gateway and each
 * list are preceded by an int flag, 1 or 0, and each list also by its size. toHut copies the basic
 * fields into a Hut, and location builds a Location from lat and lng.
 */
package com.brabetix.homeservice.model

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.brabetix.homeservice.model.api.TodaySummary
import com.brabetix.homeservice.model.api.UnitInfo
import com.brabetix.homeservice.model.api.announcement.ProjectAnnouncement
import com.brabetix.homeservice.model.menu.Section

data class Home(
        var unitId: String = "",
        var title: String = "",
        var icon: String = "",
        var image: String = "",
        var address: String = "",
        var projectId: String = "",
        var lat: Double = 0.0,
        var lng: Double = 0.0,

        var homeAutomationGateway: UnitInfo.HomeAutomationGateway? = null,
        var isSupportHomeUpgrade: Boolean = false,
        var homeUpgradeRequestId: String = "",
        var isTransfer: Boolean = false,

        var section: List<Section>? = null,
        var summary: List<TodaySummary>? = null,
        var announcement: List<ProjectAnnouncement>? = null

) : Parcelable {

    /**
     * Reads values back in exactly the order writeToParcel wrote them, so a change to either side
     * must be copied to the other. Each !! relies on a non-null string having been written.
     */
    class Creator : Parcelable.Creator<Home> {
        override fun createFromParcel(parcel: Parcel): Home {
            return Home(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    if (parcel.readInt() != 0) {
                        // A flag of 1 means the gateway's own fields follow inline, so they are
                        // read through its CREATOR.
                        UnitInfo.HomeAutomationGateway.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    if (parcel.readInt() != 0) {
                        // Sections were written inline without a class header, so they are read
                        // with Section.CREATOR. A size of 0 gives an empty list, while a flag of 0
                        // gives null.
                        val size = parcel.readInt()
                        MutableList(size, { Section.CREATOR.createFromParcel(parcel) })
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        // Summaries and announcements were written with writeParcelable, which
                        // stores each item's class ahead of its data, so they are read back with
                        // readParcelable and this class's loader.
                        MutableList(size, { parcel.readParcelable<TodaySummary>(Home::class.java.classLoader) })
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        MutableList(size, { parcel.readParcelable<ProjectAnnouncement>(Home::class.java.classLoader) })
                    } else {
                        null
                    })
        }

        /**
         * Slots start as null for the framework to fill.
         */
        override fun newArray(size: Int): Array<Home?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Home> = Creator()
    }

    /**
     * The home's position for distance sorting, built from lat and lng on each read.
     */
    val location: Location
        get() = Location("").apply {
            latitude = lat
            longitude = lng
        }

    /**
     * Only the identity, display and coordinate fields are carried over, and the gateway, flags
     * and lists are dropped.
     */
    fun toHut(): Hut {
        return Hut(unitId, title, icon, image, address, projectId, lat, lng)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(unitId)
            writeString(title)
            writeString(icon)
            writeString(image)
            writeString(address)
            writeString(projectId)
            writeDouble(lat)
            writeDouble(lng)
            // Writes 1 and then the gateway's fields, or 0 alone for null. createFromParcel reads
            // this flag to choose between the two.
            homeAutomationGateway?.run {
                parcel.writeInt(1)
                homeAutomationGateway?.writeToParcel(parcel, 0)
            } ?: run {
                parcel.writeInt(0)
            }

            // Booleans are written as 1 or 0 and read back with != 0.
            parcel.writeInt(if(isSupportHomeUpgrade) 1 else 0)
            parcel.writeString(homeUpgradeRequestId)
            parcel.writeInt(if(isTransfer) 1 else 0)
            // Writes 1, then the size, then the items, or 0 alone for null. For example, two
            // sections write 1, 2, section, section.
            section?.let {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                section?.forEach { item ->
                    item.writeToParcel(parcel, 0)
                }
            } ?: run {
                parcel.writeInt(0)
            }
            summary?.let {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                summary?.forEach { item ->
                    parcel.writeParcelable(item, flags)
                }
            } ?: run {
                parcel.writeInt(0)
            }
            announcement?.let {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                announcement?.forEach { item ->
                    parcel.writeParcelable(item, flags)
                }
            } ?: run {
                parcel.writeInt(0)
            }
        }
    }
}
