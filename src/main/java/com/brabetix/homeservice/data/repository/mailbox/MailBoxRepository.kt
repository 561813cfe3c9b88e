/*
 * Declares paged reads and single deletions of smart mailbox entries, each scoped to a unit.
 */
package com.brabetix.homeservice.data.repository.mailbox

import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.mailbox.SmartMailBox

import io.reactivex.Observable

interface MailBoxRepository {
    /**
     * offset and limit choose which page of the unit's entries comes back inside the ListResponse.
     */
    fun getSmartMailBox(unitId: String, offset: Int, limit: Int): Observable<ListResponse<SmartMailBox>>
    fun deleteSmartMailBox(unitId: String, mailBoxId: String): Observable<SmartMailBox>
}
