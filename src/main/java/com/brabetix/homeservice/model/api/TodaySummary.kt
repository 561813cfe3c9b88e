/*
 * Parcelable summary card that keeps createdAt as the raw string and exposes a derived Date
 * through _createdAt.
 */
package com.brabetix.homeservice.model.api

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import org.joda.time.DateTime
import java.util.Date

/**
 * One card of the home "today" summary; type is a GenericMenu key such as DOWNPAYMENT.
 */
@Parcelize
data class TodaySummary(
        val objectId: String? = null,
        val type: String? = null,
        val typeName: String? = null,
        val title: String? = null,
        val subTitle: String? = null,
        val iconUrl: String? = null,
        val createdAt: String? = null
) : Parcelable {

    /**
     * createdAt parsed as ISO-8601 on each read; null when absent or malformed.
     */
    val _createdAt: Date?
        get() = try {
            // Joda's DateTime constructor parses ISO-8601 text, and unparseable text throws
            // IllegalArgumentException, which is caught here. _createdAt has no backing field, so
            // only the raw string is parcelled.
            createdAt?.let { DateTime(it).toDate() }
        } catch (e: IllegalArgumentException) {
            null
        }
}
