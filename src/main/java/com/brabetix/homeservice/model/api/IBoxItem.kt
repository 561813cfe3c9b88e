/*
 * Describes one ibox entry through nullable name, id and timestamp strings, plus a Date derived
 * from createdAt.
 */
package com.brabetix.homeservice.model.api

import java.text.ParseException
import java.util.Date

import org.joda.time.DateTime

data class IBoxItem(
        val createdAt: String? = null,
        val firstname: String? = null,
        val partnerIboxId: String? = null,
        val middlename: String? = null,
        val iboxName: String? = null,
        val fullname: String? = null,
        val objectId: String? = null,
        val referenceId: String? = null,
        val lastname: String? = null,
        val updatedAt: String? = null
) {

        /**
         * Parsed anew on each read via Joda DateTime as ISO-8601; malformed text throws
         * IllegalArgumentException and yields null, while null createdAt gives the current time.
         */
        val _createdAt: Date?
                get() = try {
                        DateTime(createdAt).toDate()
                } catch (e: ParseException) {
                        null
                } catch (e: IllegalArgumentException) {
                        null
                }
}
