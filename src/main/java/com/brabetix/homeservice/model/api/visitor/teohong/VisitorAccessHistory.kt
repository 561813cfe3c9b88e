/*
 * Holds a visitor access history entry whose timestamps arrive as strings; _createdAt parses
 * createdAt again on each read.
 */
package com.brabetix.homeservice.model.api.visitor.teohong

import java.util.Date

import org.joda.time.DateTime

data class VisitorAccessHistory(
        val createdAt: String? = null,
        val message: String? = null,
        val objectId: String? = null,
        val updatedAt: String? = null
) {
    val _createdAt: Date? get() = try {
        if (createdAt != null) {
            DateTime(createdAt).toDate()
        } else {
            null
        }
    } catch (e: IllegalArgumentException){
        null
    }
}
