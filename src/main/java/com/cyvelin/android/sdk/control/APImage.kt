/*
 * Parcelable image model whose fields and parcel reading come from BaseImageJsonModel; it adds
 * only the CREATOR that Android needs to rebuild an APImage from a Parcel.
 */
package com.cyvelin.android.sdk.control

import android.os.Parcel
import android.os.Parcelable

import com.cyvelin.android.code.base.models.BaseImageJsonModel

/**
 * APImage represents images that can be linked to devices controlled by AppySnap
 */
class APImage : BaseImageJsonModel {
    constructor() : super()
    constructor(parcel: Parcel) : super(parcel)

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<APImage> {
        override fun createFromParcel(parcel: Parcel): APImage {
            return APImage(parcel)
        }

        override fun newArray(size: Int): Array<APImage?> {
            return arrayOfNulls(size)
        }
    }
}
