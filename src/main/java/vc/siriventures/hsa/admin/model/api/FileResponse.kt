package vc.siriventures.hsa.admin.model.api

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A wrapper for file upload download url
 *
 * @property uploadUrl is where the file will be uploaded to
 * @property downloadUrl is where the file can be downloaded from after upload has completed
 */
@Parcelize
data class FileResponse(
    val downloadUrl: String? = null,
    val uploadUrl: String? = null
) : Parcelable
