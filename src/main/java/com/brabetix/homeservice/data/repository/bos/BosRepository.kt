/*
 * Declares the BOS data contract: fetching a unit's menu types as a stream, and submitting issues
 * for the home or for a common area.
 */
package com.brabetix.homeservice.data.repository.bos

import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.bos.BosDetail
import com.brabetix.homeservice.model.menu.BosMenu
import io.reactivex.Completable
import io.reactivex.Observable

interface BosRepository {
    fun getBosType(unitId: String): Observable<ListResponse<BosMenu>>
    fun submitMyHomeIssue(unitId: String, bosDetail: BosDetail): Completable
    fun submitCommonAreaIssue(unitId: String, bosDetail: BosDetail): Completable
}
