/*
 * Fetches the air conditioners of one home as an observable ControlsApiResult, with threading
 * supplied by the executors passed to AppyRestInteractor.
 */
package com.cyvelin.android.code.domain.model.command.ac

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactor.AppyRestInteractor
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.data.rest.service.HomeService
import com.cyvelin.android.sdk.control.ControlsApiResult

import io.reactivex.Observable

import javax.inject.Inject

class GetAirConditionersInteractor @Inject
constructor(threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread,
            restClient: RestClient) : AppyRestInteractor<ControlsApiResult, GetAirConditionersForm>(threadExecutor, postExecutionThread, restClient) {

    // Builds the HomeService request from the form: its headers, the home id and its params go to
    // getAirConditioners, whose observable is returned as is.
    override fun buildApiUseCaseObservable(params: GetAirConditionersForm): Observable<ControlsApiResult> {
        return restClient.createAPIService(HomeService::class.java)
                .getAirConditioners(params.headers, params.homeId, params.params)
    }

}
