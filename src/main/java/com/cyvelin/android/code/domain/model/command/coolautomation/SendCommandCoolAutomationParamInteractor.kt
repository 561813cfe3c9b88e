/*
 * Sends a CoolAutomation command together with a caller-chosen parameter and emits a
 * CommandApiResult. The form fills the body with both values at construction. This interactor
 * routes the headers, homeId, coolId and that body to sendCommandCoolAutomationParamControl,
 * through a HomeService proxy from restClient.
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
 * Send command param to cool automation
 */
class SendCommandCoolAutomationParamInteractor @Inject constructor(threadExecutor: ThreadExecutor,
                                                                   postExecutionThread: PostExecutionThread,
                                                                   restClient: RestClient
) : AppyRestInteractor<CommandApiResult, SendCommandCoolAutomationParamForm>(threadExecutor, postExecutionThread, restClient) {

    /**
     * Unlike the fan-speed path, the command here is whatever the form received. Any
     * CoolAutomationCommand can therefore be paired with any parameter.
     */
    override fun buildApiUseCaseObservable(params: SendCommandCoolAutomationParamForm): Observable<CommandApiResult> {
        return restClient.createAPIService(HomeService::class.java)
            .sendCommandCoolAutomationParamControl(params.headers, params.homeId, params
                .coolId, params.mSendCommandCoolAutomationParamJsonBody)
    }
}
