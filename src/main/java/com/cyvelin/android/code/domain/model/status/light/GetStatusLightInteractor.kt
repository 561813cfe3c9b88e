/*
 * Turns a GetStatusLightForm into an observable for a light status call on HomeService, typed as
 * StatusLightApiResult. AppyRestInteractor receives the executors and the REST client. The generic
 * arguments tie this form type to this result type, so a form for another device cannot be passed
 * here. Each call builds a fresh HomeService from the client.
 */
package com.cyvelin.android.code.domain.model.status.light

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactor.AppyRestInteractor
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.data.rest.service.HomeService
import com.cyvelin.android.sdk.status.light.StatusLightApiResult

import io.reactivex.Observable

import javax.inject.Inject

class GetStatusLightInteractor @Inject
/**
 * These arguments only feed the base class; the override's restClient is inherited, not this
 * parameter.
 */
constructor(threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread,
            restClient: RestClient) :
        AppyRestInteractor<StatusLightApiResult, GetStatusLightForm>(threadExecutor, postExecutionThread, restClient) {

    // Builds one status request per call. Argument order must match
    // getStatusLight: headers, home, light, params.
    override fun buildApiUseCaseObservable(params: GetStatusLightForm): Observable<StatusLightApiResult> =
            restClient.createAPIService(HomeService::class.java).getStatusLight(
                    params.headers,
                    params.homeId,
                    params.lightId,
                    params.params
            )
}
