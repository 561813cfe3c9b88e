/*
 * Sends a fan-speed change to one CoolAutomation unit and emits the resulting CommandApiResult.
 * The form has already set the command to FAN_SPEED and filled the command_params value from a
 * FanSpeedCommand. This class only passes the headers, ids and body on to HomeService.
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
 * Send Command Fan Speed to CoolAutomation
 */
class SendCommandCoolAutomationFanSpeedInteractor @Inject constructor(threadExecutor: ThreadExecutor,
                                                                      postExecutionThread: PostExecutionThread,
                                                                      restClient: RestClient
) : AppyRestInteractor<CommandApiResult, SendCommandCoolAutomationFanSpeedForm>(threadExecutor, postExecutionThread, restClient) {

    /**
     * coolId picks the unit within homeId. The prebuilt body is sent as it is, and neither id is
     * checked.
     */
    override fun buildApiUseCaseObservable(params: SendCommandCoolAutomationFanSpeedForm): Observable<CommandApiResult> {
        return restClient.createAPIService(HomeService::class.java)
            .sendCommandCoolAutomationFanSpeed(params.headers, params.homeId, params
                .coolId, params.mSendCommandCoolAutomationFanSpeedJsonBody)
    }
}
