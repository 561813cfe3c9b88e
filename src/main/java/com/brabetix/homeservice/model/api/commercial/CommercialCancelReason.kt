/*
 * Moves a response holding a code, a message and a list of cancel reasons through Android parcels
 * by hand. The outer fields, the list size and each reason's fields are written in one sequence.
 * The Parcel constructors read that sequence back in the same order, so any change to the fields
 * must be made on both the writing and the reading side.
 */
package com.brabetix.homeservice.model.api.commercial

import android.os.Parcel
import android.os.Parcelable

data class CommercialCancelReason(val code: String? = null,
                                  val message: String? = null,
                                  val data: ArrayList<CancelReason> = arrayListOf()
                                  ) : Parcelable {


    /**
     * Reads the count first, then calls the nested creator that many times on the same Parcel; a
     * count of 2 consumes two full reason records in order.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            ArrayList(List(parcel.readInt()) { CancelReason.CREATOR.createFromParcel(parcel) })
    ) {}

    data class CancelReason(val cancelReasonId: String? = null,
                            val code: String? = null,
                            val display: String? = null,
                            val orderNo: Int? = 0) : Parcelable {

        /**
         * A leading 0 gives a null orderNo and reads nothing further; any other flag reads the
         * next int as the value, so the pair 1, 5 gives orderNo 5.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null) {}


        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(cancelReasonId)
            parcel.writeString(code)
            parcel.writeString(display)
            // A presence flag precedes the value; a missing orderNo is written as a single 0
            parcel.writeInt(if (orderNo == null) 0 else {
                parcel.writeInt(1)
                orderNo
            })
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CancelReason> {
            override fun createFromParcel(parcel: Parcel): CancelReason {
                return CancelReason(parcel)
            }

            override fun newArray(size: Int): Array<CancelReason?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The size has to come before the entries, because the reader uses it to know how many records
     * to take.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(message)
        parcel.writeInt(data.size)
        data.forEach { cancelReason -> cancelReason.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommercialCancelReason>{
        override fun createFromParcel(parcel: Parcel): CommercialCancelReason {
            return CommercialCancelReason(parcel)
        }

        override fun newArray(size: Int): Array<CommercialCancelReason?> {
            return arrayOfNulls(size)
        }
    }
}
