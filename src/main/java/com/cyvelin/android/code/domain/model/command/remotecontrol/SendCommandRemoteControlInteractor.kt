/*
 * Sends a command to one remote control in a home and emits the server's CommandApiResult. The
 * form supplies the headers, home id, remote control id and a JSON body that it has already built.
 * Those values go straight to HomeService.sendCommandRemoteControl. The threading collaborators
 * are only passed to AppyRestInteractor.
 */
package com.cyvelin.android.code.domain.model.command.remotecontrol

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactor.AppyRestInteractor
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.data.rest.service.HomeService
import com.cyvelin.android.sdk.control.CommandApiResult

import io.reactivex.Observable

import javax.inject.Inject

class SendCommandRemoteControlInteractor @Inject
constructor(threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread, restClient: RestClient) : AppyRestInteractor<CommandApiResult, SendCommandRemoteControlForm>(threadExecutor, postExecutionThread, restClient) {

    // The body passed here is the object the form created in its constructor, so its command and
    // params are set before this method runs.
    override fun buildApiUseCaseObservable(params: SendCommandRemoteControlForm): Observable<CommandApiResult> {
        return restClient.createAPIService(HomeService::class.java).sendCommandRemoteControl(params.headers, params.homeId, params.remoteControlID, params.mSendCommandRemoteControlJsonBody)
    }

}
