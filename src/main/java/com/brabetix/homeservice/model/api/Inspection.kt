/*
 * Describes one inspection by title, type, numeric status with its text, and a Date derived from
 * createDate.
 */
package com.brabetix.homeservice.model.api

import java.text.ParseException
import java.util.Date

import org.joda.time.DateTime

data class Inspection(
        val title: String? = null,
        val typeName: String? = null,
        val status: Int? = null,
        val statusText: String? = null,
        val createDate: String? = null
) {
        /**
         * Recomputed on every access; text Joda cannot parse as ISO-8601 becomes null, but a null
         * createDate yields the current time.
         */
        val _createdAt: Date?
                get() {
                        return try {
                                DateTime(createDate).toDate()
                        } catch (e: ParseException) {
                                null
                        } catch (e: IllegalArgumentException) {
                                null
                        }

                }
}
