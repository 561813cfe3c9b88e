/*
 * Sends a Daikin fan direction command and yields a CommandApiResult Observable; the injected
 * executors and RestClient go to the AppyRestInteractor base.
 */
package com.cyvelin.android.code.domain.model.command.daikin

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactor.AppyRestInteractor
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.data.rest.service.HomeService
import com.cyvelin.android.sdk.control.CommandApiResult

import io.reactivex.Observable

import javax.inject.Inject

class SendCommandDaikinFanDirectionInteractor @Inject
constructor(
    threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread,
    restClient: RestClient
) : AppyRestInteractor<CommandApiResult, SendCommandDaikinFanDirectionForm>(
    threadExecutor,
    postExecutionThread,
    restClient
) {

    // A HomeService is made from restClient on each call; every Daikin command interactor uses
    // this same sendCommandDaikin endpoint, and only the command and value in the form's body tell
    // the requests apart.
    override fun buildApiUseCaseObservable(params: SendCommandDaikinFanDirectionForm): Observable<CommandApiResult> {
        return restClient.createAPIService(HomeService::class.java)
            .sendCommandDaikin(
                params.headers, params.homeId, params.daikinId, params.mSendCommandDaikinCommandValueJsonBody
            )
    }
}
