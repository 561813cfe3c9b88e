/*
 * Carries the parameters of an available-time-slot query so it can be passed between Android
 * components as a Parcel. writeToParcel and Creator.createFromParcel must keep the same field
 * order, because a Parcel is read back by position with no field names.
 */
package com.brabetix.homeservice.model.api.homefixing

import android.os.Parcel
import android.os.Parcelable

data class AvailableTimeSlotRequest(var taskId: String, var subTaskId: Int? = null, var date:String, var homefixingId:String, var ownerType: String, var unitId:String, var bookedDate:String? = null): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvailableTimeSlotRequest> = Creator()
    }

    class Creator : Parcelable.Creator<AvailableTimeSlotRequest> {
        override fun createFromParcel(parcel: Parcel): AvailableTimeSlotRequest {
            // subTaskId is written as a presence flag followed by the value
            return AvailableTimeSlotRequest(
                parcel.readString()!!,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString())
        }

        override fun newArray(size: Int): Array<AvailableTimeSlotRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(taskId)
            // A 0 flag alone marks a null subTaskId, while 1 is followed by the value, so null
            // writes one int and 5 writes two.
            writeInt(if (subTaskId == null) 0 else 1)
            subTaskId?.let { writeInt(it) }
            writeString(date)
            writeString(homefixingId)
            writeString(ownerType)
            writeString(unitId)
            // bookedDate is the only string read back without !!, so a null here survives the
            // round trip; the other strings are non-null types.
            writeString(bookedDate)
        }
    }

}
