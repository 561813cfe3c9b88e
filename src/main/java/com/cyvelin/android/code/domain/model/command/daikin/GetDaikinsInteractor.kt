/*
 * Lists the Daikin units of one home as a ControlsApiResult Observable; the injected executors and
 * RestClient go to the AppyRestInteractor base.
 */
package com.cyvelin.android.code.domain.model.command.daikin

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactor.AppyRestInteractor
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.data.rest.service.HomeService
import com.cyvelin.android.sdk.control.ControlsApiResult

import io.reactivex.Observable

import javax.inject.Inject

class GetDaikinsInteractor @Inject
constructor(
    threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread,
    restClient: RestClient
) : AppyRestInteractor<ControlsApiResult, GetDaikinsForm>(
    threadExecutor,
    postExecutionThread,
    restClient
) {

    // Creates a HomeService from restClient on each call and passes the form's headers, its home
    // id and the params it inherits from AppyForm, which GetDaikinsForm never sets itself.
    override fun buildApiUseCaseObservable(params: GetDaikinsForm): Observable<ControlsApiResult> {
        return restClient.createAPIService(HomeService::class.java)
            .getDaikins(params.headers, params.homeId, params.params)
    }
}
