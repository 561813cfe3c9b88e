/*
 * Implements the BOS repository by handing every call straight to the injected BosService, with no
 * caching, mapping or error handling, so timing and failures come from the service.
 */
package com.brabetix.homeservice.data.repository.bos

import com.brabetix.homeservice.data.network.auth.BosService
import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.bos.BosDetail
import com.brabetix.homeservice.model.menu.BosMenu
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Each method returns the service's stream unchanged, so subscribing and threading stay with the
 * caller.
 */
class BosRepositoryImpl(val service: BosService) : BosRepository {

    override fun getBosType(unitId: String): Observable<ListResponse<BosMenu>> {
        return service.getBosType(unitId)
    }

    override fun submitMyHomeIssue(unitId: String, bosDetail: BosDetail): Completable {
        return service.submitMyHomeIssue(unitId, bosDetail)
    }

    override fun submitCommonAreaIssue(unitId: String, bosDetail: BosDetail): Completable {
        return service.submitCommonAreaIssue(unitId, bosDetail)
    }
}
