/*
 * Builds the REST request for one room of one home. AppyRestInteractor calls
 * buildApiUseCaseObservable with a RoomForm. The form's headers, homeId, roomId and params go in
 * that order to HomeService.getRoom, and the method returns the Observable it gets back.
 */
package com.cyvelin.android.code.domain.model.room

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactor.AppyRestInteractor
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.data.rest.service.HomeService
import com.cyvelin.android.sdk.room.RoomApiResult

import io.reactivex.Observable

import javax.inject.Inject

class GetRoomInteractor @Inject constructor (
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread,
        restClient: RestClient)
    : AppyRestInteractor<RoomApiResult, RoomForm> (
        threadExecutor, postExecutionThread, restClient) {

    override fun buildApiUseCaseObservable(params: RoomForm): Observable<RoomApiResult> {
        // this.params picks the form's params, because a bare params would be the RoomForm
        // argument that shadows the receiver member.
        with(params) {
            return restClient.createAPIService(HomeService::class.java)
                    .getRoom(headers, homeId, roomId, this.params)
        }
    }
}
