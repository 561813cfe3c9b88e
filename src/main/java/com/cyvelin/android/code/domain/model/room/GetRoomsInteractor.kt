/*
 * Builds the REST request that lists the rooms of one home. AppyRestInteractor passes in a
 * RoomsForm, and this class forwards its headers, homeId and params to HomeService.getRooms. The
 * method returns that Observable without any extra operators or mapping.
 */
package com.cyvelin.android.code.domain.model.room

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactor.AppyRestInteractor
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.data.rest.service.HomeService
import com.cyvelin.android.sdk.room.RoomsApiResult

import io.reactivex.Observable

import javax.inject.Inject

class GetRoomsInteractor @Inject constructor(
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread,
        restClient: RestClient)
    : AppyRestInteractor<RoomsApiResult, RoomsForm> (
        threadExecutor, postExecutionThread, restClient) {

    override fun buildApiUseCaseObservable(params: RoomsForm): Observable<RoomsApiResult> {
        // A bare params here would mean the RoomsForm argument, so this.params is needed to reach
        // the form's own params member.
        with(params) {
            return restClient.createAPIService(HomeService::class.java)
                    .getRooms(headers, homeId, this.params)
        }
    }
}
