/*
 * Parcelable FileRequest carrying the filename plus a menu string that defaults to empty.
 */
package vc.siriventures.hsa.admin.model.api

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GeneralFileRequest(
    override val filename: String? = null,
    val menu: String = ""
) : FileRequest, Parcelable
