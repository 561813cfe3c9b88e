/*
 * Sends a command to one scenario in a home and emits the resulting CommandApiResult. The form
 * supplies the headers, home id, scenario id and a JSON body built from ScenarioCommand.action().
 * These go to HomeService.sendCommandScenario in that order. The executor and post-execution
 * thread are only passed to AppyRestInteractor.
 */
package com.cyvelin.android.code.domain.model.command.scenario

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactor.AppyRestInteractor
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.data.rest.service.HomeService
import com.cyvelin.android.sdk.control.CommandApiResult

import io.reactivex.Observable

import javax.inject.Inject

class SendCommandScenarioInteractor @Inject
constructor(threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread, restClient: RestClient) : AppyRestInteractor<CommandApiResult, SendCommandScenarioForm>(threadExecutor, postExecutionThread, restClient) {

    // Reuses the body object that the form built at construction; no new body is created here.
    override fun buildApiUseCaseObservable(params: SendCommandScenarioForm): Observable<CommandApiResult> {
        return restClient.createAPIService(HomeService::class.java).sendCommandScenario(params.headers, params.homeId, params.scenarioId, params.mSendCommandScenarioJsonBody)
    }

}
