/*
 * Models one home-care request history entry as a Parcelable, so it can be passed between Android
 * components. It keeps timestamps as raw strings, and each Date getter parses its string again on
 * every access, because the getters have no backing field. Nested sub-items hold before, during
 * and after attachment lists that can be reassigned, which lets sortSubItemAttachments reorder
 * them in place.
 */
package com.brabetix.homeservice.model.api.homecare

import android.os.Parcelable
import java.util.Date
import kotlinx.android.parcel.Parcelize
import org.joda.time.DateTime

@Parcelize
data class HomeCareHistory(val acceptedAt: String? = null, val source: String? = null, val requestId: String? = null,
                           val statusName: String? = null, val typeId: Int, val typeIconUrl: String? = null,
                           val detail: String? = null, val requestJobId: String? = null, val statusId: Int,
                           val projectId: String?, val unitId: String?, val typeName: String?, val note: String?,
                           val statusBgColor: String?, val remark: String?, val reasonCancel: String?,
                           val referenceId: String?, val createdAt: String?, val updatedAt: String?,
                           val attachments: List<Attachment>?,
                           val subItems: List<HomeCareSubItem>?): Parcelable {

    val createdDate: Date?
        get() {
        // Null or blank text returns null without parsing.
        if (createdAt.isNullOrBlank()) {
            return null
        }

        try {
            // Joda's DateTime(Object) parses ISO-format text. A malformed string throws
            // IllegalArgumentException, which becomes null instead of crashing the caller.
            return DateTime(createdAt).toDate()
        } catch (e: IllegalArgumentException) {
            return null
        }
    }

    val acceptedDate: Date?
        get() {
        if (acceptedAt.isNullOrBlank()) {
            return null
        }

        try {
            return DateTime(acceptedAt).toDate()
        } catch (e: IllegalArgumentException) {
            return null
        }
    }

    val updatedDate: Date?
        get() {
        if (updatedAt.isNullOrBlank()) {
            return null
        }

        try {
            return DateTime(updatedAt).toDate()
        } catch (e: IllegalArgumentException) {
            return null
        }
    }

    /**
     * Replaces each sub-item's three lists with new lists sorted ascending by itemNo, for example
     * itemNo 3, 1, 2 becomes 1, 2, 3. A null list stays null, and a null subItems does nothing.
     */
    fun sortSubItemAttachments() {
        subItems?.forEach {
            // Inside sortedBy, `it` is the Attachment and shadows the outer sub-item `it`.
            // sortedBy is stable, so attachments with equal itemNo keep their order.
            it.attachmentsBefore = it.attachmentsBefore?.sortedBy { it.itemNo }
            it.attachmentsAfter = it.attachmentsAfter?.sortedBy { it.itemNo }
            it.attachmentsDuring = it.attachmentsDuring?.sortedBy { it.itemNo }
        }
    }

    /**
     * The attachment lists are var, so sorting changes this sub-item's data-class equality and
     * hashCode.
     */
    @Parcelize
    data class HomeCareSubItem(val objectId: String?, val statusId: Int, val statusName: String?,
                               val detail: String?, val detailType: String?, val detailItem: String?,
                               val openedAt: String?, val completedAt: String?, var attachmentsBefore: List<Attachment>?,
                               var attachmentsDuring: List<Attachment>?, var attachmentsAfter: List<Attachment>?) : Parcelable {

        /**
         * Blank or unparseable text yields null, the same rule as the outer date getters.
         */
        val openedDate: Date?
            get() {
            if (openedAt.isNullOrBlank()) {
                return null
            }

            try {
                return DateTime(openedAt).toDate()
            } catch (e: IllegalArgumentException) {
                return null
            }
        }

        val completedDate: Date?
            get() {
            if (completedAt.isNullOrBlank()) {
                return null
            }

            try {
                return DateTime(completedAt).toDate()
            } catch (e: IllegalArgumentException) {
                return null
            }
        }
    }

    /**
     * itemNo is the only sort key used for attachment order.
     */
    @Parcelize
    data class Attachment(val itemNo: Int, val url: String?) : Parcelable
}
