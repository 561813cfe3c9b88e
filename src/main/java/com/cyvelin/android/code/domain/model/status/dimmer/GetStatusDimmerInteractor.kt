/*
 * Turns a GetStatusDimmerForm into an observable for a dimmer status call on HomeService, typed as
 * StatusDimmerApiResult. The dependency injector supplies the three constructor arguments, and all
 * of them go straight to AppyRestInteractor. The override gets a HomeService from the inherited
 * client and passes the form's headers, ids and params unchanged.
 */
package com.cyvelin.android.code.domain.model.status.dimmer

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactor.AppyRestInteractor
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.data.rest.service.HomeService
import com.cyvelin.android.sdk.status.dimmer.StatusDimmerApiResult

import io.reactivex.Observable

import javax.inject.Inject

class GetStatusDimmerInteractor @Inject
/**
 * None of these parameters is stored here, so the restClient that the override reads is the base
 * class member.
 */
constructor(threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread,
            restClient: RestClient) :
        AppyRestInteractor<StatusDimmerApiResult, GetStatusDimmerForm>(threadExecutor, postExecutionThread, restClient) {

    // Builds one status request per call. Argument order must match
    // getStatusDimmer: headers, home, dimmer, params.
    override fun buildApiUseCaseObservable(params: GetStatusDimmerForm): Observable<StatusDimmerApiResult> =
            restClient.createAPIService(HomeService::class.java).getStatusDimmer(
                    params.headers,
                    params.homeId,
                    params.dimmerId,
                    params.params
            )
}
