/*
 * Sends one cool automation temperature command over REST and yields its CommandApiResult as an
 * Observable; the injected executors and RestClient go straight to the AppyRestInteractor base.
 */
package com.cyvelin.android.code.domain.model.command.coolautomation

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactor.AppyRestInteractor
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.data.rest.service.HomeService
import com.cyvelin.android.sdk.control.CommandApiResult

import io.reactivex.Observable

import javax.inject.Inject

class SendCommandCoolAutomationTemperatureInteractor @Inject
constructor(
    threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread,
    restClient: RestClient
) : AppyRestInteractor<CommandApiResult, SendCommandCoolAutomationTemperatureForm>(
    threadExecutor,
    postExecutionThread,
    restClient
) {

    // A HomeService is created from restClient on every call, then given the form's headers, home
    // id, unit id and the body the form built in its constructor.
    override fun buildApiUseCaseObservable(params: SendCommandCoolAutomationTemperatureForm): Observable<CommandApiResult> {
        return restClient.createAPIService(HomeService::class.java)
            .sendCommandCoolAutomationTemperature(
                params.headers, params.homeId, params.coolId, params.mSendCommandCoolAutomationTemperatureJsonBody
            )
    }
}
