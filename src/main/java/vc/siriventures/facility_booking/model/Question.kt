/*
 * Makes a Question parcelable: three strings and then the options list are written and read in the
 * same order. The list goes through Option.CREATOR, so Option must be Parcelable as well. The
 * order in writeToParcel must match the constructor arguments in createFromParcel.
 */
package vc.siriventures.facility_booking.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A question asked when booking a facility: type "radio" or "checkbox" with options, anything
 * else a free text answer.
 */
data class Question(
    val objectId: String? = null,
    val question: String? = null,
    val type: String? = null,
    val options: List<Option>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Question> = object : Parcelable.Creator<Question> {
            override fun createFromParcel(source: Parcel): Question = Question(
                source.readString(),
                source.readString(),
                source.readString(),
                source.createTypedArrayList(Option.CREATOR)
            )

            override fun newArray(size: Int): Array<Question?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(objectId)
        parcel.writeString(question)
        parcel.writeString(type)
        // writeTypedList writes a null-list marker that createTypedArrayList reads back as null,
        // so options == null survives the round trip instead of turning into an empty list.
        parcel.writeTypedList(options)
    }
}
