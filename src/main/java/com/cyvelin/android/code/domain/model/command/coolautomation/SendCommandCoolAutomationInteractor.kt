/*
 * Sends a command with no parameter to one CoolAutomation unit and emits a CommandApiResult. It
 * uses sendCommandCoolAutomationControl. The param, fan-speed and fan-swing interactors each call
 * their own HomeService method, with a body carrying an extra parameter.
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
 * Send Command to Cool
 */
class SendCommandCoolAutomationInteractor @Inject constructor(threadExecutor: ThreadExecutor,
                                                               postExecutionThread: PostExecutionThread,
                                                               restClient: RestClient
) : AppyRestInteractor<CommandApiResult, SendCommandCoolAutomationForm>(threadExecutor, postExecutionThread, restClient) {

    /**
     * The body holds only the command set by the form. homeId and coolId go to the service as
     * separate arguments.
     */
    override fun buildApiUseCaseObservable(params: SendCommandCoolAutomationForm): Observable<CommandApiResult> {
        return restClient.createAPIService(HomeService::class.java)
            .sendCommandCoolAutomationControl(params.headers, params.homeId, params.coolId, params.mSendCommandCoolAutomationJsonBody)
    }
}
