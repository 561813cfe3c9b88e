/*
 * Holds one facility booking, turns its from/to strings into display text and a duration, and
 * writes itself to and from an Android Parcel. writeToParcel and CREATOR.createFromParcel must
 * handle fields in exactly the same order. Before each nested object, the map and guestCount, an
 * int flag is written: 1 means a value follows, 0 means null.
 */
package vc.siriventures.facility_booking.model

import android.os.Parcel
import android.os.Parcelable
import vc.siriventures.facility_booking.utils.printDMYFull
import vc.siriventures.facility_booking.utils.printTime
import vc.siriventures.facility_booking.utils.toDate

data class Booking(
    val objectId: String? = null,
    val from: String? = null,
    val to: String? = null,
    val project: Project? = null,
    val guestCount: Int? = null,
    val note: String? = null,
    val status: String? = null,
    var facility: Facility? = null,
    val answer: Map<String, List<String>>? = null,
    val qrcode: String? = null,
    val payment:Payment? = null,
    val registerUrlClub:String? = null,
    val registerUrlGuest:String? = null,
    var facilityProjectCode:String?=null
) : Parcelable {

    /**
     * Returns an empty string when from is null or toDate yields null.
     */
    fun displayStartDate(): String {
        return from?.toDate()?.printDMYFull() ?: ""
    }

    /**
     * Each missing side becomes empty, so a booking with only from still gives "<start> - ".
     */
    fun displayTime(): String {
        val startTime = from?.toDate()?.printTime() ?: ""
        val endTime = to?.toDate()?.printTime() ?: ""
        return "$startTime - $endTime"
    }

    /**
     * For example, 09:00 to 10:30 gives 5,400,000 ms and equal times give 0. Null if either side
     * fails to parse or the end is before the start.
     */
    fun timeRangeInMillis(): Long? {
        val startTime = from?.toDate()?.time
        val endTime = to?.toDate()?.time
        return if (startTime != null && endTime != null && endTime >= startTime) {
            endTime - startTime
        } else null
    }

    /**
     * String values used for the booking status field.
     */
    companion object Status {
        const val PAID = "paid"
        const val UNPAID = "unpaid"
        const val BOOKED = "booked"
        const val CANCELED = "cancelled"

        @JvmField
        val CREATOR: Parcelable.Creator<Booking> = object : Parcelable.Creator<Booking> {
            // Every readInt() == 0 check consumes a presence flag before its value is read.
            override fun createFromParcel(parcel: Parcel): Booking {
                return Booking(
                    objectId = parcel.readString(),
                    from = parcel.readString(),
                    to = parcel.readString(),
                    project = if (parcel.readInt() == 0) null else Project.CREATOR.createFromParcel(
                        parcel
                    ),
                    guestCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                    note = parcel.readString(),
                    status = parcel.readString(),
                    facility = if (parcel.readInt() == 0) null else Facility.CREATOR.createFromParcel(
                        parcel
                    ),
                    // Keys and lists are stored as read, without null checks
                    answer = if (parcel.readInt() == 0) null else mutableMapOf<String?, List<String>?>().apply {
                        // Reads a count, then that many key and string-list pairs, matching what
                        // writeToParcel writes for answer.
                        repeat(parcel.readInt()) {
                            put(parcel.readString(), parcel.createStringArrayList())
                        }
                    } as Map<String, List<String>>,
                    qrcode = parcel.readString(),
                    payment =  if (parcel.readInt() == 0) null else Payment.CREATOR.createFromParcel(
                        parcel
                    ),
                    registerUrlClub = parcel.readString(),
                    registerUrlGuest = parcel.readString(),
                    facilityProjectCode = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Booking?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Zero flags the parcel as holding no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any field added here must be added in the same position in createFromParcel, or every later
     * read is shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(objectId)
        parcel.writeString(from)
        parcel.writeString(to)
        // For a null project only the 0 flag is written, with no placeholder data.
        if (project != null) {
            parcel.writeInt(1)
            project.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (guestCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(guestCount)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(note)
        parcel.writeString(status)
        // facility is a var, so a local copy is needed for the null check to smart-cast.
        val facility = this.facility
        if (facility != null) {
            parcel.writeInt(1)
            facility.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (answer != null) {
            parcel.writeInt(1)
            parcel.writeInt(answer.size)
            answer.forEach {
                parcel.writeString(it.key)
                parcel.writeStringList(it.value)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(qrcode)
        if (payment != null) {
            parcel.writeInt(1)
            payment.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(registerUrlClub)
        parcel.writeString(registerUrlGuest)
        // This is the last field written, and createFromParcel also reads it last.
        parcel.writeString(facilityProjectCode)
    }
}
