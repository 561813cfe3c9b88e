/*
 * Builds the REST request that fetches a home's controls. AppyRestInteractor takes the thread
 * executor, post-execution thread and REST client, and calls buildApiUseCaseObservable with a
 * ControlForm. This class only passes that form's headers, homeId and params to
 * HomeService.getControls and returns the Observable it gets back.
 */
package com.cyvelin.android.code.domain.model.control

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactor.AppyRestInteractor
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.data.rest.service.HomeService
import com.cyvelin.android.sdk.control.ControlsApiResult

import io.reactivex.Observable

import javax.inject.Inject

class GetControlsInteractor @Inject constructor(
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread,
        restClient: RestClient)
    : AppyRestInteractor<ControlsApiResult, ControlForm> (
        threadExecutor, postExecutionThread, restClient) {

    override fun buildApiUseCaseObservable(params: ControlForm): Observable<ControlsApiResult> {
        // Inside with, a bare params still means the method argument, so this.params is needed to
        // reach the form's own params.
        with(params) {
            return restClient.createAPIService(HomeService::class.java).getControls(
                    headers,
                    homeId,
                    this.params)
        }
    }
}
