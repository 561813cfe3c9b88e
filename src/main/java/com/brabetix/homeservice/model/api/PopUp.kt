/*
 * Made Parcelable by @Parcelize so it can travel in bundles and intents. The companion names the
 * two actionType values, EXTERNAL_BROWSER and DEEP_LINK.
 */
package com.brabetix.homeservice.model.api

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A home pop-up (story) image; actionType tells what a tap on it opens.
 */
@Parcelize
data class PopUp(
        val objectId: String? = null,
        val title: String? = null,
        val imageUrl: String? = null,
        val url: String? = null,
        val actionType: String? = null
) : Parcelable {

    companion object {
        const val EXTERNAL_BROWSER = "EXTERNAL_BROWSER"
        const val DEEP_LINK = "DEEP_LINK"
    }
}
