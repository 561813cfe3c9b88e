/*
 * Holds one history record and carries it across Android Parcel boundaries. writeToParcel writes
 * the fields in a fixed order, and Creator.createFromParcel reads them back by position in that
 * same order, so any field added, removed or reordered must change in both places. The nullable
 * subTaskId travels as a presence flag followed by its value. The worksheets list travels as a
 * count followed by each item's own parcel form. _appointmentDate parses the appointmentDate text
 * each time it is read.
 */
package com.brabetix.homeservice.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import org.joda.time.DateTime

data class HistoryDetail(
        var homeFixingId: String = "",
        var taskId: String = "",
        var taskName: String = "",
        var subTaskId: Int? = null,
        var status: String = "",
        var statusDisplay: String = "",
        var contactName: String = "",
        var projectName: String = "",
        var address: String = "",
        var createdAt: String = "",
        var appointmentDate: String = "",
        var updatedAt: String = "",
        var detail: String = "",
        var description: String = "",
        var rejectReason: String = "",
        var images: List<String> = arrayListOf(),
        var worksheets: List<WorksheetsList> = arrayListOf(),
        var propertyType: String = "",
        var zone: String = "",
        var floor: String = "",
        var building: String = "",
        var location: String = "",
        var ownerType: String = "",
        var solution: String = "",
        var isInspected: Boolean = false,
        var postponeLimitLeft: Int = 0) : Parcelable {

        /**
         * Built from Joda DateTime's object constructor, which parses the string as ISO-8601 text;
         * text it cannot parse throws IllegalArgumentException, which is caught so the getter
         * returns null instead of failing.
         */
        val _appointmentDate: Date?
        get() = try {
                DateTime(appointmentDate).toDate()
        } catch (e: IllegalArgumentException) {
                null
        }

        override fun describeContents(): Int {
                // Zero reports that the parcel holds no file descriptors.
                return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(homeFixingId)
                dest.writeString(taskId)
                dest.writeString(taskName)
                // Writes a flag before the value so the reader can tell null apart from a number:
                // subTaskId 7 writes 1 then 7, while null writes only 0.
                if (subTaskId != null){
                        dest.writeInt(1)
                        dest.writeInt(subTaskId!!)
                }else{
                        dest.writeInt(0)
                }
                dest.writeString(status)
                dest.writeString(statusDisplay)
                dest.writeString(contactName)
                dest.writeString(projectName)
                dest.writeString(address)
                dest.writeString(createdAt)
                dest.writeString(appointmentDate)
                dest.writeString(updatedAt)
                dest.writeString(detail)
                dest.writeString(description)
                dest.writeString(rejectReason)
                dest.writeStringList(images)
                // The count goes first so the reader knows how many worksheet entries follow; each
                // entry then writes its own fields inline, with flags 0.
                dest.writeInt(worksheets.size)
                for (worksheet in worksheets){
                        worksheet.writeToParcel(dest, 0)
                }
                dest.writeString(propertyType)
                dest.writeString(zone)
                dest.writeString(floor)
                dest.writeString(building)
                dest.writeString(location)
                dest.writeString(ownerType)
                dest.writeString(solution)
                // Parcel has no boolean write here, so true becomes 1 and false becomes 0; the
                // reader maps any nonzero value back to true.
                dest.writeInt((if (isInspected) 1 else 0))
                dest.writeInt(postponeLimitLeft)
        }

        class Creator : Parcelable.Creator<HistoryDetail> {
                override fun createFromParcel(parcel: Parcel): HistoryDetail {
                        // Constructor arguments are read positionally, and each read must line up
                        // with the matching write in writeToParcel.
                        return HistoryDetail(
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                 if (parcel.readInt() != 0) parcel.readInt() else null,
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
                                parcel.createStringArrayList(),
                                ArrayList<WorksheetsList>().apply {
                                        var size: Int = parcel.readInt()
                                        // The post-decrement compares the old value, so the loop
                                        // runs exactly size times: a count of 2 adds two entries,
                                        // and 0 adds none.
                                        while (size-- != 0) {
                                                // WorksheetsList.CREATOR reads that entry's fields
                                                // from the same parcel, advancing its position past
                                                // them.
                                                add(WorksheetsList.CREATOR.createFromParcel(parcel))
                                        }
                                },
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readInt() != 0,
                                parcel.readInt())
                }

                /**
                 * Returns an array of the requested length with every slot null.
                 */
                override fun newArray(size: Int): Array<HistoryDetail?> {
                        return arrayOfNulls(size)
                }
        }

        companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<HistoryDetail> = Creator()
        }
}
