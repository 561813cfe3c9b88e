/*
 * Holds one worksheet item's text fields and three attachment lists (before, during and after) and
 * flattens them into an Android Parcel so the item can pass between components. writeToParcel
 * writes the fields in a fixed order, and Creator.createFromParcel reads them back in exactly that
 * order. Adding, removing or reordering a field therefore means changing both methods together.
 * Each list goes out as its count followed by that many strings, which lets the reader size and
 * refill it.
 */
package com.brabetix.homeservice.model

import android.os.Parcel
import android.os.Parcelable

data class WorksheetItems(var worksheetItemId: String = "",
                          var detail: String = "",
                          var detailType: String = "",
                          var detailItem: String = "",
                          var attachmentsBefore: ArrayList<String> = ArrayList(),
                          var attachmentsDuring: ArrayList<String> = ArrayList(),
                          var attachmentsAfter: ArrayList<String> = ArrayList(),
                          var rejectReason: String = "",
                          var location: String = "",
                          var status: String = "",
                          var statusDisplay: String = "") : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(worksheetItemId)
        parcel.writeString(detail)
        parcel.writeString(detailType)
        parcel.writeString(detailItem)

        // The count comes before the strings so the reader knows how many to pull; for example, a
        // list of two entries writes 2 and then two strings.
        parcel.writeInt(attachmentsBefore.size)
        for (attachment in attachmentsBefore) {
            parcel.writeString(attachment)
        }
        parcel.writeInt(attachmentsDuring.size)
        for (attachment in attachmentsDuring) {
            parcel.writeString(attachment)
        }
        parcel.writeInt(attachmentsAfter.size)
        for (attachment in attachmentsAfter) {
            parcel.writeString(attachment)
        }
        // These four strings follow the last counted block, and the reader expects them only after
        // all three lists have been read.
        parcel.writeString(rejectReason)
        parcel.writeString(location)
        parcel.writeString(status)
        parcel.writeString(statusDisplay)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorksheetItems> = Creator()
    }

    /**
     * Rebuilds an item from a Parcel by mirroring writeToParcel step for step, because a Parcel
     * carries values by position only, with no field names.
     */
    class Creator : Parcelable.Creator<WorksheetItems> {
        override fun createFromParcel(parcel: Parcel): WorksheetItems {
            var worksheetItemId = parcel.readString()
            var detail = parcel.readString()
            var detailType = parcel.readString()
            var detailItem = parcel.readString()
            // The count sets the list's starting capacity, and the loop counts it down to zero,
            // reading one string per step; a count of 0 skips the loop and yields an empty list.
            var sizebefore = parcel.readInt()
            var attachmentsBefore = ArrayList<String>(sizebefore)
            while (sizebefore != 0) {
                attachmentsBefore.add(parcel.readString())
                sizebefore--
            }

            var sizedureing = parcel.readInt()
            var attachmentsDureing = ArrayList<String>(sizedureing)
            while (sizedureing != 0) {
                attachmentsDureing.add(parcel.readString())
                sizedureing--
            }

            var sizeafter = parcel.readInt()
            var attachmentsAfter = ArrayList<String>(sizeafter)
            while (sizeafter != 0) {
                attachmentsAfter.add(parcel.readString())
                sizeafter--
            }

            var rejectReason = parcel.readString()
            var location = parcel.readString()
            var status = parcel.readString()
            var statusDisplay = parcel.readString()
            return WorksheetItems(worksheetItemId,
                detail,
                detailType,
                detailItem,
                attachmentsBefore,
                attachmentsDureing,
                attachmentsAfter,
                rejectReason,
                location,
                status,
                statusDisplay)
        }

        override fun newArray(size: Int): Array<WorksheetItems?> {
            return arrayOfNulls(size)
        }
    }
}
