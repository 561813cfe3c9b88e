/*
 * Holds a voting meeting's lobby state and its voters, with hand-written Parcelable code so both
 * can be passed between Android components. Each writeToParcel writes fields in a fixed order, and
 * the matching Parcel constructor reads them back in that same order. A nullable Boolean or Double
 * is written as a presence int, followed by the value only when it is non-null. The nested
 * ActionButton is written through its own writeToParcel and read back through its parcelize
 * creator. The voter list is written as a count, followed by each Voter's fields.
 */
package com.brabetix.homeservice.model.api.vote

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * Every property has a default, so VoteLobby() builds a lobby with null fields, a default
 * ActionButton and an empty voter list.
 */
data class VoteLobby(
    var meetingId: String? = null,
    var meetingNameTh: String? = null,
    var meetingNameEn: String? = null,
    var meetingStatusCode: String? = null,
    var statusDisplayTh: String? = null,
    var statusDisplayEn: String? = null,
    var statusColor: String? = null,
    var barColor: String? = null,
    var minimumPercentRegister: Double? = null,
    var percentRegister: Double? = null,
    var percentVoted: Double? = null,
    var documentLink: String? = null,
    var hasBallot: Boolean? = null,
    var button: ActionButton = ActionButton(),
    var voters: ArrayList<Voter> = ArrayList()
) : Parcelable {

    /**
     * One voter entry; it is parcelled inline inside its VoteLobby, not as a separate parcelable.
     */
    data class Voter(
        var voterId: String? = null,
        var unitId: String? = null,
        var address: String? = null,
        var nameTh: String? = null,
        var nameEn: String? = null,
        var isRegistered: Boolean? = null,
        var isVoter: Boolean? = null,
        var isVoted: Boolean? = null,
        var isProxy: Boolean? = null,
        var proxyId: String? = null,
        var voterStatusCode: String? = null,
        var button: ActionButton = ActionButton()
    ) : Parcelable {
        /**
         * Reads fields in exactly the order writeToParcel writes them. A nullable Boolean takes
         * one int when null (0) or two ints when present (1, then 0 or 1); for example, isVoted =
         * false is stored as 1, 0 and read back as false.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcelableCreator<ActionButton>().createFromParcel(parcel)) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(voterId)
            parcel.writeString(unitId)
            parcel.writeString(address)
            parcel.writeString(nameTh)
            parcel.writeString(nameEn)
            // The presence flag must come before the value, and any change to this order must be
            // mirrored in the constructor, or every later field is read from the wrong position.
            isRegistered?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0)} ?: parcel.writeInt(0)
            isVoter?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0)} ?: parcel.writeInt(0)
            isVoted?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0)} ?: parcel.writeInt(0)
            isProxy?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0)} ?: parcel.writeInt(0)
            parcel.writeString(proxyId)
            parcel.writeString(voterStatusCode)
            // The button is written last, so it is read last, by the constructor's final argument.
            button.writeToParcel(parcel, 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android looks up this CREATOR to rebuild Voter objects from a parcel.
         */
        companion object CREATOR : Parcelable.Creator<Voter> {
            override fun createFromParcel(parcel: Parcel): Voter {
                return Voter(parcel)
            }

            override fun newArray(size: Int): Array<Voter?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Reads in the same order that writeToParcel writes. For a null percentRegister, only a 0 int
     * is read and no double.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcelableCreator<ActionButton>().createFromParcel(parcel),
        ArrayList<Voter>().apply {
            // The range end is read from the parcel once, so a stored count of 3 reads exactly
            // three Voter records, and a count of 0 reads none.
            for (i in 0 until parcel.readInt()) {
                add(Voter.CREATOR.createFromParcel(parcel))
            }
        }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(meetingId)
        parcel.writeString(meetingNameTh)
        parcel.writeString(meetingNameEn)
        parcel.writeString(meetingStatusCode)
        parcel.writeString(statusDisplayTh)
        parcel.writeString(statusDisplayEn)
        parcel.writeString(statusColor)
        parcel.writeString(barColor)

        // Each Double is written as 1 followed by the value, or as a lone 0 for null.
        minimumPercentRegister?.let { parcel.writeInt(1); parcel.writeDouble(it)} ?: parcel.writeInt(0)
        percentRegister?.let { parcel.writeInt(1); parcel.writeDouble(it)} ?: parcel.writeInt(0)
        percentVoted?.let { parcel.writeInt(1); parcel.writeDouble(it)} ?: parcel.writeInt(0)

        parcel.writeString(documentLink)
        hasBallot?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0)} ?: parcel.writeInt(0)
        button.writeToParcel(parcel, 0)
        // The count goes before the entries so the reader knows how many Voter records to take; an
        // empty list writes just 0.
        parcel.writeInt(voters.size)
        voters.forEach { p -> p.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android requires this CREATOR to rebuild VoteLobby objects; newArray returns an array of
     * nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<VoteLobby> {
        override fun createFromParcel(parcel: Parcel): VoteLobby {
            return VoteLobby(parcel)
        }

        override fun newArray(size: Int): Array<VoteLobby?> {
            return arrayOfNulls(size)
        }
    }
}
