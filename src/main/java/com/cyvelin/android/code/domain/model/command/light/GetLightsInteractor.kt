package com.cyvelin.android.code.domain.model.command.light

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactor.AppyRestInteractor
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.data.rest.service.HomeService
import com.cyvelin.android.sdk.control.ControlsApiResult
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Fetches a home's lights through HomeService and passes the result on as a ControlsApiResult. The
 * form's homeId picks the home, and the headers and params it inherits from AppyForm go with the
 * call. Unlike the Fibaro interactor, no credentials are passed to createAPIService and the reply
 * is not mapped or checked here.
 */
class GetLightsInteractor @Inject constructor(threadExecutor: ThreadExecutor,
                                              postExecutionThread: PostExecutionThread,
                                              restClient: RestClient)
    : AppyRestInteractor<ControlsApiResult, GetLightsForm>(threadExecutor,
                                                           postExecutionThread,
                                                           restClient) {

    override fun buildApiUseCaseObservable(params: GetLightsForm)
            : Observable<ControlsApiResult> {
        // The service's Observable is returned directly, so any error reaches the subscriber
        // unchanged.
        return restClient.createAPIService(HomeService::class.java)
                         .getLights(params.headers, params.homeId, params.params)
    }
}
