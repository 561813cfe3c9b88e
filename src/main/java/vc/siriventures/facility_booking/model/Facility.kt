/*
 * Holds one facility's settings and copies them through an Android Parcel field by field, turning
 * stored minute values into display text. Strings are written directly, while every other nullable
 * value is preceded by an int flag: 1 means a value follows and 0 means null. The parcel
 * constructor must read fields in exactly the order writeToParcel writes them. Moving, adding or
 * dropping a field on only one side misaligns every read after it.
 */
package vc.siriventures.facility_booking.model

import android.os.Parcel
import android.os.Parcelable

import vc.siriventures.facility_booking.utils.convertMinuteToDisplayTime

data class Facility(
    val objectId: String? = null,
    val name: String? = null,
    val imageUrl: String? = null,
    val openTime: Int? = null,
    val closeTime: Int? = null,
    val maxGuest: Int? = null,
    val minutePerSlot: Int? = null,
    val project: Project? = null,
    val isPrivate: Boolean? = null,
    val capacity: Int? = null,
    val pricing: Pricing? = null,
    val terms: String? = null,
    val unpaidNote: String? = null,
    val paidNote: String? = null,
    val questions: List<Question>? = null,
    val description: String? = null,
    val bookingCondition: BookingCondition? = null,
    val quota: Quota? = null
) : Parcelable {
    /**
     * Each flag read decides whether the next read is a value or is skipped, so this argument list
     * must mirror the write order below.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) Project.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) Pricing.CREATOR.createFromParcel(parcel) else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            // The element count follows the presence flag, then each Question is read in turn. An
            // empty list comes back as an empty list, not null, because its flag is still 1.
            val size = parcel.readInt()
            ArrayList<Question>(size).apply {
                repeat(size) { add(Question.CREATOR.createFromParcel(parcel)) }
            }
        } else null,
        parcel.readString(),
        if (parcel.readInt() != 0) BookingCondition.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) Quota.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(objectId)
        parcel.writeString(name)
        parcel.writeString(imageUrl)
        // The presence flag goes first so the reader knows whether an int follows.
        if (openTime != null) {
            parcel.writeInt(1)
            parcel.writeInt(openTime)
        } else {
            parcel.writeInt(0)
        }
        if (closeTime != null) {
            parcel.writeInt(1)
            parcel.writeInt(closeTime)
        } else {
            parcel.writeInt(0)
        }
        if (maxGuest != null) {
            parcel.writeInt(1)
            parcel.writeInt(maxGuest)
        } else {
            parcel.writeInt(0)
        }
        if (minutePerSlot != null) {
            parcel.writeInt(1)
            parcel.writeInt(minutePerSlot)
        } else {
            parcel.writeInt(0)
        }
        if (project != null) {
            parcel.writeInt(1)
            project.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (isPrivate != null) {
            parcel.writeInt(1)
            // The Boolean is stored as 1 or 0 after its own presence flag, so a present false
            // writes 1 then 0, and the constructor reads it back with != 0.
            parcel.writeInt(if (isPrivate) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (capacity != null) {
            parcel.writeInt(1)
            parcel.writeInt(capacity)
        } else {
            parcel.writeInt(0)
        }
        if (pricing != null) {
            parcel.writeInt(1)
            pricing.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(terms)
        parcel.writeString(unpaidNote)
        parcel.writeString(paidNote)
        if (questions != null) {
            parcel.writeInt(1)
            // The size must be written before the elements, because the constructor sizes its loop
            // from it.
            parcel.writeInt(questions.size)
            for (question in questions) {
                question.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(description)
        if (bookingCondition != null) {
            parcel.writeInt(1)
            bookingCondition.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (quota != null) {
            parcel.writeInt(1)
            quota.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    fun displayOpenTime(): String {
        // A null openTime yields an empty string rather than a formatted time.
        return openTime?.let { convertMinuteToDisplayTime(it) }.orEmpty()
    }

    fun displayCloseTime(): String {
        return closeTime?.let { convertMinuteToDisplayTime(it) }.orEmpty()
    }

    fun displayQuotaReadable(): String {
        // Slot quotas are turned into minutes. For example, type "slot", quantity 3 and
        // minutePerSlot 30 give 90. Other types use quantity as minutes, and a missing quota or
        // slot length counts as 0.
        val quantity = if (quota?.type == "slot") (quota?.quantity ?: 0) * (minutePerSlot ?: 0) else quota?.quantity ?: 0
        return when {
            // For example, 45 gives "45 minute free quota left", and 0 falls here as "0 minute
            // free quota left".
            quantity < 60 -> String.format("%d minute free quota left", (quantity % 60))
            // Whole hours print without minutes, so 120 gives "2 hour free quota left". In the
            // else branch, 90 prints "1.30 hour", with minutes shown after the dot.
            quantity % 60 == 0 -> String.format("%d hour free quota left", (quantity / 60))
            else -> String.format("%d.%02d hour free quota left", (quantity / 60), quantity % 60)
        }
    }

    /**
     * Checks the raw quantity only, whatever the quota type, so a slot quota of 0 hides the quota.
     */
    fun isShowQuota() = quota?.quantity != null && quota.quantity != 0

    companion object {
        /**
         * Exposes CREATOR as a static field, which Android looks up by name when it rebuilds a
         * Parcelable.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Facility> {
            override fun createFromParcel(parcel: Parcel): Facility {
                return Facility(parcel)
            }

            override fun newArray(size: Int): Array<Facility?> {
                return arrayOfNulls(size)
            }
        }
    }
}
