/*
 * Sends one command to a dimmer over HomeService. The form has already built the JSON body, so
 * this class only wires the endpoint into the AppyRestInteractor pipeline.
 */
package com.cyvelin.android.code.domain.model.command.dimmer

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactor.AppyRestInteractor
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.data.rest.service.HomeService
import com.cyvelin.android.sdk.control.CommandApiResult
import io.reactivex.Observable
import javax.inject.Inject

class SendCommandDimmerInteractor
@Inject
constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    restClient: RestClient
) : AppyRestInteractor<CommandApiResult, SendCommandDimmerForm>(
    threadExecutor,
    postExecutionThread,
    restClient
) {

    // The path values are the home id and then the dimmer id. The body sent is the one the form's
    // init filled from command.action().
    override fun buildApiUseCaseObservable(params: SendCommandDimmerForm): Observable<CommandApiResult> {
        return restClient.createAPIService(HomeService::class.java)
            .sendCommandDimmer(params.headers, params.homeId, params.dimmerId, params.mSendCommandDimmerJsonBody)
    }
}
