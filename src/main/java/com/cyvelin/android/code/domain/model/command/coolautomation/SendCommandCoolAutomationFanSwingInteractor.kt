/*
 * Sends a fan-swing change to one CoolAutomation unit and emits the CommandApiResult. Everything
 * the request needs, including the FAN_SWING command and its parameter, is fixed by the form at
 * construction. This class only wires it to HomeService through the base AppyRestInteractor.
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

/**
 * Send Command FanSwing to Cool
 */
class SendCommandCoolAutomationFanSwingInteractor @Inject constructor(threadExecutor: ThreadExecutor,
                                                                      postExecutionThread: PostExecutionThread,
                                                                      restClient: RestClient
) : AppyRestInteractor<CommandApiResult, SendCommandCoolAutomationFanSwingForm>(threadExecutor, postExecutionThread, restClient) {

    /**
     * Passes headers, homeId, coolId and the form's body, in that order, to
     * sendCommandCoolAutomationFanSwing. The ids are not checked here.
     */
    override fun buildApiUseCaseObservable(params: SendCommandCoolAutomationFanSwingForm): Observable<CommandApiResult> {
        return restClient.createAPIService(HomeService::class.java)
            .sendCommandCoolAutomationFanSwing(params.headers, params.homeId, params.coolId, params.mSendCommandCoolAutomationFanSwingJsonBody)
    }
}
