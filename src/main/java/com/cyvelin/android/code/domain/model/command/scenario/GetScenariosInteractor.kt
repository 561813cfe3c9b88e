/*
 * Fetches the scenarios of one home through HomeService.getScenarios. It passes the form's
 * headers, home id and params. The result type is ControlsApiResult, which is also the type used
 * by the remote control and toggle switch listing interactors. Threading objects are only
 * forwarded to AppyRestInteractor.
 */
package com.cyvelin.android.code.domain.model.command.scenario

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactor.AppyRestInteractor
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.data.rest.service.HomeService
import com.cyvelin.android.sdk.control.ControlsApiResult

import io.reactivex.Observable

import javax.inject.Inject

class GetScenariosInteractor @Inject
constructor(threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread, restClient: RestClient) : AppyRestInteractor<ControlsApiResult, GetScenariosForm>(threadExecutor, postExecutionThread, restClient) {

    // Creates a HomeService proxy on each call; no other state is kept between calls.
    override fun buildApiUseCaseObservable(params: GetScenariosForm): Observable<ControlsApiResult> {
        return restClient.createAPIService(HomeService::class.java).getScenarios(params.headers, params.homeId, params.params)
    }

}
