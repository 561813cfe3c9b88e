/*
 * Fetches the remote controls of one home and emits them as a ControlsApiResult. A
 * GetRemoteControlsForm supplies the home id plus the headers and params it inherits from
 * AppyForm. The thread executor and post-execution thread are only handed on to
 * AppyRestInteractor, so this class supplies just the observable.
 */
package com.cyvelin.android.code.domain.model.command.remotecontrol

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactor.AppyRestInteractor
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.data.rest.service.HomeService
import com.cyvelin.android.sdk.control.ControlsApiResult

import io.reactivex.Observable

import javax.inject.Inject

class GetRemoteControlsInteractor @Inject
constructor(threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread, restClient: RestClient) : AppyRestInteractor<ControlsApiResult, GetRemoteControlsForm>(threadExecutor, postExecutionThread, restClient) {

    // Creates a HomeService proxy on each call and passes the headers, home id and params in that
    // order, which is the order getRemoteControls expects.
    override fun buildApiUseCaseObservable(params: GetRemoteControlsForm): Observable<ControlsApiResult> {
        return restClient.createAPIService(HomeService::class.java).getRemoteControls(params.headers, params.homeId, params.params)
    }

}
