/*
 * Defines a parcelable announcement with nullable header fields and flags, a list of typed detail
 * entries, and a display date worked out from the publish timestamp.
 */
package com.brabetix.homeservice.model.api.announcement

import android.os.Parcelable
import java.text.ParseException
import java.util.Date
import org.joda.time.DateTime

interface Announcement<T: AnnouncementDetail> : Parcelable {

    var objectId: String?
    var isAutoActivate: Boolean?
    var isSupportNonUser: Boolean?
    var isActive: Boolean?
    var updatedAt: String?
    var publishedAt: String?
    var createdAt: String?
    var createdBy: String?

    var details: List<T>?

    val displayDate: Date?
        get() {
        try {
            // A null publishedAt returns null at once; otherwise Joda's DateTime parses the string
            // as ISO 8601 and throws IllegalArgumentException if it cannot, which the catch below
            // turns into null.
            val dateTime = DateTime(this.publishedAt ?: return null)
            return dateTime.toDate()
        } catch (e: ParseException) {
            return null
        } catch (e: IllegalArgumentException) {
            return null
        }
    }
}
