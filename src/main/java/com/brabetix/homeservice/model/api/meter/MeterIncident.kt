/*
 * Parcelable incident whose fields are private and read through explicit getter functions.
 * get_createdAt parses the raw timestamp on every call.
 */
package com.brabetix.homeservice.model.api.meter

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import org.joda.time.DateTime
import java.util.Date

/**
 * An event reported by a smart meter (electric or water).
 */
@Parcelize
data class MeterIncident(
    private val message: String? = null,
    private val createdAt: String? = null
) : Parcelable {

    fun getMessage(): String? = message

    /**
     * createdAt parsed on each call; null when absent or malformed.
     */
    fun get_createdAt(): Date? = try {
        // Malformed text makes Joda throw IllegalArgumentException, which is caught to give null.
        createdAt?.let { DateTime(it).toDate() }
    } catch (e: IllegalArgumentException) {
        null
    }
}
