/*
 * Turns a GetStatusDaikinForm into an observable for a Daikin status call on HomeService, typed as
 * StatusDaikinApiResult. The constructor keeps nothing itself and hands the thread executor,
 * post-execution thread and REST client to AppyRestInteractor. The override reads the form's two
 * ids and its inherited headers and params.
 */
package com.cyvelin.android.code.domain.model.status.daikin

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactor.AppyRestInteractor
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.data.rest.service.HomeService
import com.cyvelin.android.sdk.status.daikin.StatusDaikinApiResult

import io.reactivex.Observable

import javax.inject.Inject

class GetStatusDaikinInteractor @Inject
/**
 * The restClient that the override uses belongs to AppyRestInteractor, because a plain constructor
 * parameter like this one cannot be seen inside member functions.
 */
constructor(threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread,
            restClient: RestClient) :
        AppyRestInteractor<StatusDaikinApiResult, GetStatusDaikinForm>(threadExecutor, postExecutionThread, restClient) {

    // Builds one status request per call. Argument order must match
    // getStatusDaikin: headers, home, unit, params.
    override fun buildApiUseCaseObservable(params: GetStatusDaikinForm): Observable<StatusDaikinApiResult> =
            restClient.createAPIService(HomeService::class.java).getStatusDaikin(
                    params.headers,
                    params.homeId,
                    params.daikinId,
                    params.params
            )
}
