/*
 * Holds one mailbox item as received from the API, with every field as plain nullable text apart
 * from one flag. The timestamps stay strings, and the underscore-prefixed accessors parse them
 * into java.util.Date through Joda-Time on each call.
 */
package com.brabetix.homeservice.model.api.mailbox

import java.io.Serializable
import java.util.Date

import org.joda.time.DateTime

/**
 * Implements Serializable, and every parameter has a default, so an instance can be built with no
 * arguments and filled in later.
 */
data class MailBox(
        var objectId: String? = null,
        var images: List<String>? = null,
        var size: String? = null,
        var sizeDisplayText: String? = null,
        var type: String? = null,
        var typeDisplayText: String? = null,
        var color: String? = null,
        var colorDisplayText: String? = null,
        var recipient: String? = null,
        var details: String? = null,
        var to: String? = null,
        var categoryDisplayText: String? = null,
        var category: String? = null,
        var projectId: String? = null,
        var isSupportSandee: Boolean = false,
        var status: String? = null,
        var createdAt: String? = null,
        var updatedAt: String? = null,
        var description: String? = null,
        var appointedAt: String? = null,
        var statusDisplayText: String? = null,
        var location: String? = null,
        var shippingOption: String? = null,
        var shippingOptionDisplayText: String? = null,
        var remark: String? = null,
        var categoryGroupIcon: String? = null,
        var categoryGroupDisplayText: String? = null,
        var staffNote: String? = null,
        var deliveredAt: String? = null,
        var urlImage: String? = null,
        var message: String? = null,
        var rejectReason: String? = null,
        var unitId: String? = null) : Serializable {

        /**
         * Hands the text to Joda's DateTime string constructor, which parses ISO-8601 forms such
         * as a date plus a time and offset.
         */
        fun get_createdAt() : Date? {
                try {
                        return DateTime(createdAt).toDate()
                } catch (e: IllegalArgumentException) {
                        return null
                }
        }

        /**
         * The same date as get_createdAt(), for callers that read it as a property.
         */
        val _createdAt: Date?
                @JvmName("createdAtDate") get() = get_createdAt()

        /**
         * Parses the string again on every read, with no caching, so a change to deliveredAt shows
         * up at once.
         */
        val _deliveredAt: Date?
            get() {
                try {
                        return DateTime(deliveredAt).toDate()
                } catch (e: IllegalArgumentException) {
                        return null
                }
        }

        /**
         * Follows the same parse-or-null rule as get_createdAt().
         */
        val _updatedAt: Date?
            get() {
                try {
                        return DateTime(updatedAt).toDate()
                } catch (e: IllegalArgumentException) {
                        return null
                }
        }

        /**
         * Follows the same parse-or-null rule, here for the appointment time.
         */
        val _appointedAt: Date?
            get() {
                try {
                        return DateTime(appointedAt).toDate()
                } catch (e: IllegalArgumentException) {
                        return null
                }
        }
}
