/*
 * Implements MailBoxRepository as a thin pass-through: both methods forward their arguments
 * unchanged to MailBoxService and return its Observable without mapping or caching.
 */
package com.brabetix.homeservice.data.repository.mailbox

import com.brabetix.homeservice.data.network.auth.MailBoxService
import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.mailbox.SmartMailBox

import io.reactivex.Observable

class MailBoxRepositoryImpl(val service: MailBoxService): MailBoxRepository{
    override fun getSmartMailBox(unitId: String, offset: Int, limit: Int): Observable<ListResponse<SmartMailBox>>{
        return service.getSmartMailBox(unitId, offset, limit)
    }

    override fun deleteSmartMailBox(unitId: String, mailBoxId: String): Observable<SmartMailBox>{
        // The delete emits the SmartMailBox the service returns rather than a bare success flag.
        return service.deleteSmartMailBox(unitId, mailBoxId)
    }
}
