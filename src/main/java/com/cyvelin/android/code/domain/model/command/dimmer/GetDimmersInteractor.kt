/*
 * Fetches the dimmers of one home through HomeService. Threading and the REST client are handled
 * by the AppyRestInteractor base this class extends.
 */
package com.cyvelin.android.code.domain.model.command.dimmer

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactor.AppyRestInteractor
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.data.rest.service.HomeService
import com.cyvelin.android.sdk.control.ControlsApiResult
import io.reactivex.Observable
import javax.inject.Inject

class GetDimmersInteractor
@Inject
constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    restClient: RestClient
) : AppyRestInteractor<ControlsApiResult, GetDimmersForm>(
    threadExecutor,
    postExecutionThread,
    restClient
) {

    // Forwards the form's headers, home id and inherited params value unchanged, and returns the
    // service's ControlsApiResult stream as is, with no mapping here.
    override fun buildApiUseCaseObservable(params: GetDimmersForm): Observable<ControlsApiResult> {
        return restClient.createAPIService(HomeService::class.java)
            .getDimmers(params.headers, params.homeId, params.params)
    }
}
