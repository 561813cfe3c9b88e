/*
 * Holds read-only mailbox record strings and derives createdAtDate by parsing createdAt with
 * Joda's DateTime, returning null instead of throwing when parsing fails.
 */
package com.brabetix.homeservice.model.api.mailbox

import java.text.ParseException
import java.util.Date

import org.joda.time.DateTime

data class SmartMailBox(
        val objectId: String? = null,
        val type: String? = null,
        val detail: String? = null,
        val createdAt: String? = null,
        val updatedAt: String? = null
) {
    /**
     * Recomputed on each access; a null createdAt yields the current time, because Joda treats
     * null as now.
     */
    val createdAtDate: Date?
        get() {
        return try {
            DateTime(createdAt).toDate()
        } catch (parseException: ParseException) {
            null
        } catch (illegalArgumentException: IllegalArgumentException) {
            // Joda reports an unparseable date string this way
            null
        }
    }

    companion object {
        const val LETTER = "LETTER"
    }
}
