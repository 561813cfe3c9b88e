/*
 * Describes one localized announcement entry as nullable parcelable strings, with a display date
 * taken from its creation timestamp rather than the publish time that Announcement uses.
 */
package com.brabetix.homeservice.model.api.announcement

import android.os.Parcelable
import java.text.ParseException
import java.util.Date
import org.joda.time.DateTime

interface AnnouncementDetail: Parcelable {

    var createdAt: String?
    var startedAt: String?
    var subTitle: String?
    var countryCode: String?
    var coverImageUrl: String?
    var langCode: String?
    var detailsEncode: String?
    var detailsHtml: String?
    var title: String?
    var updatedAt: String?

    fun getDisplayDate(): Date? {
        // Copying the mutable property into a local gives a fixed, non-null value to parse.
        val createdAt = this.createdAt ?: return null
        try {
            // An unparseable string throws IllegalArgumentException, so a bad timestamp gives null
            // instead of crashing the caller.
            val dateTime = DateTime(createdAt)
            return dateTime.toDate()
        } catch (e: ParseException) {
            return null
        } catch (e: IllegalArgumentException) {
            return null
        }
    }
}
