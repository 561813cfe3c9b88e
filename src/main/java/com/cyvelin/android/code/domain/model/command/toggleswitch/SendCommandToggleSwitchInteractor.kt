/*
 * Sends a command to one toggle switch in a home and emits the resulting CommandApiResult. The
 * form supplies the headers, home id, switch id and a JSON body built from
 * ToggleSwitchCommand.action(). These go to HomeService.sendCommandToggleSwitch in that order. The
 * threading collaborators are only passed to AppyRestInteractor.
 */
package com.cyvelin.android.code.domain.model.command.toggleswitch

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactor.AppyRestInteractor
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.data.rest.service.HomeService
import com.cyvelin.android.sdk.control.CommandApiResult

import io.reactivex.Observable

import javax.inject.Inject

class SendCommandToggleSwitchInteractor @Inject
constructor(threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread, restClient: RestClient) : AppyRestInteractor<CommandApiResult, SendCommandToggleSwitchForm>(threadExecutor, postExecutionThread, restClient) {

    // Reuses the body object that the form created in its constructor; each call still creates a
    // new HomeService proxy.
    override fun buildApiUseCaseObservable(params: SendCommandToggleSwitchForm): Observable<CommandApiResult> {
        return restClient.createAPIService(HomeService::class.java).sendCommandToggleSwitch(params.headers, params.homeId, params.switchId, params.mSendCommandToggleSwitchJsonBody)
    }

}
