/*
 * Flattens a three-level vote meeting tree (groups holding meetings, each holding an action
 * button) into an Android Parcel and rebuilds it by hand. Each level's writeToParcel emits fields
 * in a fixed order. Its CREATOR.createFromParcel reads them back in that same order into a
 * default-constructed instance, so both halves of every class must change together. Lists go out
 * as a count followed by each element's own record. Nullable Int or Boolean fields carry a leading
 * 1 or 0 presence flag.
 */
package com.brabetix.homeservice.model.api.vote

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class VoteMeeting (
        var meetingGroups: ArrayList<MeetingGroups>  = arrayListOf()

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoteMeeting> = object : Parcelable.Creator<VoteMeeting> {
            override fun createFromParcel(parcel: Parcel): VoteMeeting {
                // Starts from an empty list and appends one group per counted record, so a count
                // of 0 yields an empty VoteMeeting.
                val map = VoteMeeting()
                val size = parcel.readInt()
                for (i in 0 until size) {
                    map.meetingGroups.add(MeetingGroups.CREATOR.createFromParcel(parcel))
                }
                return map
            }

            override fun newArray(size: Int): Array<VoteMeeting?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the group count first so createFromParcel knows how many MeetingGroups records
     * follow; nested writes get flags 0 rather than the caller's flags.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val size = meetingGroups.size
        parcel.writeInt(size)
        for (data in meetingGroups) {
            data.writeToParcel(parcel, 0)
        }
    }

    data class MeetingGroups(
            var groupName: String? = null,
            var badge: Int? = null,
            var isFocus: Boolean? = null,
            var meetings: ArrayList<MeetingList> = arrayListOf()

    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MeetingGroups> = object : Parcelable.Creator<MeetingGroups> {
                override fun createFromParcel(parcel: Parcel): MeetingGroups {
                    val data = MeetingGroups()
                    data.groupName = parcel.readString()
                    // This is the presence flag from writeToParcel: 0 leaves badge null with no
                    // value following, and anything else means the next int is the badge.
                    if (parcel.readInt() != 0)
                        data.badge = parcel.readInt()
                    // Same pattern for isFocus, whose value is stored as an int where nonzero
                    // reads back as true.
                    if (parcel.readInt() != 0)
                        data.isFocus = parcel.readInt() != 0
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        data.meetings.add(MeetingList.CREATOR.createFromParcel(parcel))
                    }
                    return data
                }

                override fun newArray(size: Int): Array<MeetingGroups?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Order must mirror createFromParcel: groupName, then badge flag and value, isFocus flag
         * and value, meeting count, then each meeting. For example, badge null, isFocus true and
         * two meetings write the string, 0, 1, 1, 2, followed by two MeetingList records.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(groupName)
            if (badge != null) {
                parcel.writeInt(1)
                parcel.writeInt(badge!!)
            } else {
                parcel.writeInt(0)
            }
            if (isFocus != null) {
                parcel.writeInt(1)
                parcel.writeInt(if (isFocus!!) 1 else 0)
            } else {
                parcel.writeInt(0)
            }
            val size = meetings.size
            parcel.writeInt(size)
            for (data in meetings) {
                data.writeToParcel(parcel, 0)
            }
        }

        data class MeetingList (
                var meetingId: String? = null,
                var meetingName: String? = null,
                var voteTypeCode: String? = null,
                var voteTypeDisplay: String? = null,
                var statusCode: String? = null,
                var statusDisplay: String? = null,
                var statusColor: String? = null,
                var cancelReason: String? = null,
                var startedAt: String? = null,
                var location: String? = null,
                var document: String? = null,
                var hasBallot: Boolean? = null,
                var button: ActionButton = ActionButton()

        ) : Parcelable {

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<MeetingList> = object : Parcelable.Creator<MeetingList> {
                    override fun createFromParcel(parcel: Parcel): MeetingList {
                        // Strings are read in exactly the order writeToParcel writes them, and a
                        // null string written comes back as null.
                        val data = MeetingList()
                        data.meetingId = parcel.readString()
                        data.meetingName = parcel.readString()
                        data.voteTypeCode = parcel.readString()
                        data.voteTypeDisplay = parcel.readString()
                        data.statusCode = parcel.readString()
                        data.statusDisplay = parcel.readString()
                        data.statusColor = parcel.readString()
                        data.cancelReason = parcel.readString()
                        data.startedAt = parcel.readString()
                        data.location = parcel.readString()
                        data.document = parcel.readString()
                        // Presence flag for hasBallot: 0 keeps it null, otherwise the next int is
                        // the value, with nonzero meaning true.
                        if (parcel.readInt() != 0)
                            data.hasBallot = parcel.readInt() != 0
                        // The button is read last, through the creator that kotlinx.parcelize
                        // looks up for ActionButton, matching the final button.writeToParcel call.
                        data.button = parcelableCreator<ActionButton>().createFromParcel(parcel)
                        return data
                    }

                    override fun newArray(size: Int): Array<MeetingList?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(meetingId)
                parcel.writeString(meetingName)
                parcel.writeString(voteTypeCode)
                parcel.writeString(voteTypeDisplay)
                parcel.writeString(statusCode)
                parcel.writeString(statusDisplay)
                parcel.writeString(statusColor)
                parcel.writeString(cancelReason)
                parcel.writeString(startedAt)
                parcel.writeString(location)
                parcel.writeString(document)
                // Writes 1 then the Boolean as 1 or 0 when hasBallot is set, or a lone 0 when it
                // is null, so the reader never consumes a value int for a missing field.
                if (hasBallot != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(if (hasBallot!!) 1 else 0)
                } else {
                    parcel.writeInt(0)
                }
                button.writeToParcel(parcel, 0)
            }
        }
    }
}
