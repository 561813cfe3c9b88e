package com.cyvelin.android.code.domain.model.command.outlet

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactor.AppyRestInteractor
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.data.rest.service.HomeService
import com.cyvelin.android.sdk.control.ControlsApiResult
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Fetches a home's outlets through HomeService and passes the result on as a ControlsApiResult.
 * The form's homeId picks the home, and the headers and params it inherits from AppyForm go with
 * the call. This matches the light listing flow except for the service method it calls.
 */
class GetOutletsInteractor @Inject constructor(threadExecutor: ThreadExecutor,
                                               postExecutionThread: PostExecutionThread,
                                               restClient: RestClient)
    : AppyRestInteractor<ControlsApiResult, GetOutletsForm>(threadExecutor,
                                                            postExecutionThread,
                                                            restClient) {

    override fun buildApiUseCaseObservable(params: GetOutletsForm)
            : Observable<ControlsApiResult> {
        // The service's Observable is returned directly, with no mapping or status check here, so
        // errors reach the subscriber unchanged.
        return restClient.createAPIService(HomeService::class.java)
                         .getOutlets(params.headers, params.homeId, params.params)
    }
}
