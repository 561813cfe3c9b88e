/*
 * Holds one visitor pass record as nullable strings, adds a parsed view of the visit time, and
 * lets the record pass between Android components as a Parcelable. writeToParcel writes the
 * fifteen fields in constructor order, and Creator.createFromParcel reads them back in that same
 * order into the constructor. Adding, removing or reordering a field therefore means changing the
 * constructor, writeToParcel and createFromParcel together. The companion supplies the CREATOR
 * field the Parcelable contract requires, plus two vehicle type constants.
 */
package com.brabetix.homeservice.model.api.visitor.pass

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import org.joda.time.DateTime

data class Visitor(var objectId: String? = null,
                   var licensePlate: String? = null,
                   var name: String? = null,
                   var createdAt: String? = null,
                   var deletedAt: String? = null,
                   var vehicleType: String? = null,
                   var citizenId: String? = null,
                   var passportNo: String? = null,
                   var checkOutAt: String? = null,
                   var stampedAt: String? = null,
                   var phoneNo: String? = null,
                   var address: String? = null,
                   var visitAt: String? = null,
                   var checkInAt: String? = null,
                   var updatedAt: String? = null) : Parcelable {

    /**
     * Computed again on every read and never cached. It yields null when visitAt is null or cannot
     * be parsed, so callers cannot tell a missing value from a malformed one.
     */
    val visitAtDate: Date?
        get() {
            try {
                if (visitAt == null) {
                    return null
                }
                // Joda's DateTime(Object) treats a String as ISO 8601. A value without an offset
                // is read in the default time zone, and a malformed value throws
                // IllegalArgumentException.
                return DateTime(visitAt).toDate()
            } catch (err: IllegalArgumentException) {
                // visitAt is not a date Joda-Time can parse
                return null
            }
        }

    /**
     * flags is ignored. writeString accepts null, so a null field comes back as null after
     * reading.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(objectId)
        parcel.writeString(licensePlate)
        parcel.writeString(name)
        parcel.writeString(createdAt)
        parcel.writeString(deletedAt)
        parcel.writeString(vehicleType)
        parcel.writeString(citizenId)
        parcel.writeString(passportNo)
        parcel.writeString(checkOutAt)
        parcel.writeString(stampedAt)
        parcel.writeString(phoneNo)
        parcel.writeString(address)
        parcel.writeString(visitAt)
        parcel.writeString(checkInAt)
        parcel.writeString(updatedAt)
    }

    /**
     * Returns 0 because none of the written values are file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Visitor> {
        // Fields are read in the same order writeToParcel writes them
        override fun createFromParcel(parcel: Parcel): Visitor {
            return Visitor(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Visitor?> {
            return arrayOfNulls(size)
        }
    }

    companion object Type {
        @JvmField val CREATOR: Parcelable.Creator<Visitor> = Creator()

        const val CAR = "CAR"
        const val MOTORCYCLE = "MOTORCYCLE"
    }
}
