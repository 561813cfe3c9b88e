/*
 * Builds the REST request for the status of one blind in a home. AppyRestInteractor, which holds
 * the thread executor, post-execution thread and restClient, calls buildApiUseCaseObservable with
 * a GetStatusBlindForm. That form's headers, homeId, blindId and params go in this order to
 * HomeService.getStatusBlind, and the method returns the Observable it gets back.
 */
package com.cyvelin.android.code.domain.model.status.blind

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactor.AppyRestInteractor
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.data.rest.service.HomeService
import com.cyvelin.android.sdk.status.blind.StatusBlindApiResult

import io.reactivex.Observable

import javax.inject.Inject

class GetStatusBlindInteractor @Inject constructor (
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread,
        restClient: RestClient)
    : AppyRestInteractor<StatusBlindApiResult, GetStatusBlindForm> (
        threadExecutor, postExecutionThread, restClient) {

    override fun buildApiUseCaseObservable(
            params: GetStatusBlindForm): Observable<StatusBlindApiResult> {
        // Inside with, a bare params still means the method argument, so this.params is needed to
        // pass the form's own params field.
        with(params) {
            return restClient.createAPIService(HomeService::class.java)
                    .getStatusBlind(
                            headers,
                            homeId,
                            blindId,
                            this.params)
        }
    }
}
