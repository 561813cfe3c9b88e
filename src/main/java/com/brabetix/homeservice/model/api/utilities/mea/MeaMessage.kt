/*
 * Carries one message record with seven optional text fields and lets Android pass it between
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and the private
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.brabetix.homeservice.model.api.utilities.mea

import android.os.Parcel
import android.os.Parcelable

data class MeaMessage(
    val detail: String? = null,
    val messageDate: String? = null,
    val messageId: String? = null,
    val messageType: String? = null,
    val messageTypeColor: String? = null,
    val meterNo: String? = null,
    val title: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MeaMessage> {
            override fun createFromParcel(parcel: Parcel) = MeaMessage(parcel)

            override fun newArray(size: Int) = arrayOfNulls<MeaMessage?>(size)
        }
    }

    /**
     * Reads must follow the exact order of writeToParcel. A parcel holds no field names, so
     * swapping two reads would put one field's text into another.
     */
    private constructor(parcel: Parcel) : this(
        detail = parcel.readString(),
        messageDate = parcel.readString(),
        messageId = parcel.readString(),
        messageType = parcel.readString(),
        messageTypeColor = parcel.readString(),
        meterNo = parcel.readString(),
        title = parcel.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            this.writeString(this@MeaMessage.detail)
            this.writeString(this@MeaMessage.messageDate)
            this.writeString(this@MeaMessage.messageId)
            this.writeString(this@MeaMessage.messageType)
            this.writeString(this@MeaMessage.messageTypeColor)
            this.writeString(this@MeaMessage.meterNo)
            this.writeString(this@MeaMessage.title)
        }
    }
}
