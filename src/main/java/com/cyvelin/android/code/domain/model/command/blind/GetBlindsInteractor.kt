/*
 * Fetches the blind controls of one home as a use case that emits a ControlsApiResult. The
 * injected executor, post-execution thread and REST client go straight to AppyRestInteractor. The
 * only override, buildApiUseCaseObservable, turns a GetBlindsForm into the request.
 */
package com.cyvelin.android.code.domain.model.command.blind

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactor.AppyRestInteractor
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.data.rest.service.HomeService
import com.cyvelin.android.sdk.control.ControlsApiResult

import io.reactivex.Observable

import javax.inject.Inject

/**
 * Get list all blind
 */
class GetBlindsInteractor @Inject constructor(threadExecutor: ThreadExecutor,
                                              postExecutionThread: PostExecutionThread,
                                              restClient: RestClient
) : AppyRestInteractor<ControlsApiResult, GetBlindsForm>(threadExecutor, postExecutionThread, restClient) {

    /**
     * Takes headers and params from the AppyForm base along with the form's homeId. Nothing is
     * validated here, so an empty homeId is passed on unchanged.
     */
    override fun buildApiUseCaseObservable(params: GetBlindsForm): Observable<ControlsApiResult> {
        // A HomeService proxy is obtained from restClient on every call rather than kept in a
        // field.
        return restClient.createAPIService(HomeService::class.java)
                .getBlinds(params.headers, params.homeId, params.params)
    }
}
