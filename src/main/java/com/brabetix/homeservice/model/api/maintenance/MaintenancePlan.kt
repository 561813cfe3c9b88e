/*
 * A maintenance plan record with eight nullable string fields, which can be passed through an
 * Android Parcel. writeToParcel and the Parcel constructor must handle the fields in the same
 * order. The _planDatetime property parses the stored planDatetime string into a Date each time it
 * is read, and it yields null instead of throwing.
 */
package com.brabetix.homeservice.model.api.maintenance

import android.os.Parcel
import android.os.Parcelable
import java.text.ParseException
import java.util.Date
import org.joda.time.DateTime

data class MaintenancePlan(val productId: String? = null,
                           val accessoryId: String? = null,
                           val accessoryName: String? = null,
                           val maintenanceType: String? = null,
                           val frequency: String? = null,
                           val productDescription: String? = null,
                           val planDatetime: String? = null,
                           val imagePath: String? = null
) : Parcelable {
    /**
     * The eight reads follow the same order as the eight writes in writeToParcel. Adding a field
     * means adding it at the same position in both places.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
    )

    /**
     * The string is parsed on every access and the result is not cached. Joda's DateTime(Object)
     * constructor reads the string as an ISO-format date-time.
     */
    val _planDatetime: Date?
        get() {
            return try {
                // This return leaves the getter directly, so a null string never reaches the Joda
                // constructor.
                if (planDatetime == null) return null
                DateTime(planDatetime).toDate()
            } catch (ignored: ParseException) {
                null
            } catch (ignored: IllegalArgumentException) {
                null
            }
        }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(productId)
        writeString(accessoryId)
        writeString(accessoryName)
        writeString(maintenanceType)
        writeString(frequency)
        writeString(productDescription)
        writeString(planDatetime)
        writeString(imagePath)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MaintenancePlan> = object : Parcelable.Creator<MaintenancePlan> {
            override fun createFromParcel(source: Parcel): MaintenancePlan = MaintenancePlan(source)
            override fun newArray(size: Int): Array<MaintenancePlan?> = arrayOfNulls(size)
        }
    }
}
