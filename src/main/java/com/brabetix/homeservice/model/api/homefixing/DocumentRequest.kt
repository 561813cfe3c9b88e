/*
 * Wraps one document type string as a Parcelable; the parcel holds only that string, written by
 * writeToParcel and read back by Creator as a non-null value.
 */
package com.brabetix.homeservice.model.api.homefixing

import android.os.Parcel
import android.os.Parcelable

data class DocumentRequest(var documentType: String) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DocumentRequest> = Creator()
    }

    class Creator : Parcelable.Creator<DocumentRequest> {
        override fun createFromParcel(source: Parcel) = DocumentRequest(source.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<DocumentRequest>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(documentType)
    }
}
