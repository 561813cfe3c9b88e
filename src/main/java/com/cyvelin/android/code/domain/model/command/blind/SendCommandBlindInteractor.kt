/*
 * Sends one command to a single blind and emits the server's CommandApiResult. The form supplies
 * the headers, the home and blind ids, and a body it has already built. This interactor only
 * routes those values to HomeService.
 */
package com.cyvelin.android.code.domain.model.command.blind

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactor.AppyRestInteractor
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.data.rest.service.HomeService
import com.cyvelin.android.sdk.control.CommandApiResult

import io.reactivex.Observable

import javax.inject.Inject

/**
 * Send Command to Blind
 */
class SendCommandBlindInteractor @Inject constructor(threadExecutor: ThreadExecutor,
                                                     postExecutionThread: PostExecutionThread,
                                                     restClient: RestClient
) : AppyRestInteractor<CommandApiResult, SendCommandBlindForm>(threadExecutor, postExecutionThread, restClient) {

    /**
     * The JSON body is read from the form's field, not rebuilt from params.command. The command
     * text sent is therefore whatever the form's init stored.
     */
    override fun buildApiUseCaseObservable(params: SendCommandBlindForm): Observable<CommandApiResult> {
        return restClient.createAPIService(HomeService::class.java)
            .sendCommandBlind(params.headers, params.homeId, params.blindId, params.mSendCommandBlindJsonBody)
    }
}
