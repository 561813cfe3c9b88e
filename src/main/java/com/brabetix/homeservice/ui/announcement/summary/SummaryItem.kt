/*
 * One summary row: a title, an id (one of the constants below or a project objectId) and its
 * announcements.
 */
package com.brabetix.homeservice.ui.announcement.summary

import com.brabetix.homeservice.model.api.announcement.Announcement

data class SummaryItem(val title: String, val id: String, val announcement: List<Announcement<*>>) {

    companion object {

        val BRABETIX_FAMILY = "BRABETIX_FAMILY"

        val ANNOUNCEMENT = "ANNOUNCEMENT"
    }
}
