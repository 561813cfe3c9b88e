/*
 * Sends one air conditioner command and returns the server's reply as an observable
 * CommandApiResult, with threading handled through the executors given to AppyRestInteractor.
 */
package com.cyvelin.android.code.domain.model.command.ac

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactor.AppyRestInteractor
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.data.rest.service.HomeService
import com.cyvelin.android.sdk.control.CommandApiResult

import io.reactivex.Observable

import javax.inject.Inject

class SendCommandAirConditionerInteractor @Inject
constructor(threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread,
            restClient: RestClient) : AppyRestInteractor<CommandApiResult, SendCommandAirConditionerForm>(threadExecutor, postExecutionThread, restClient) {

    // Passes the form's headers, home id, air conditioner id and prebuilt JSON body to
    // sendCommandAC; the body already holds the command's action, set when the form was created.
    override fun buildApiUseCaseObservable(params: SendCommandAirConditionerForm): Observable<CommandApiResult> {
        return restClient.createAPIService(HomeService::class.java)
                .sendCommandAC(params.headers, params.homeId, params.acId, params.mAirConditionerCommandJsonBody)
    }

}
