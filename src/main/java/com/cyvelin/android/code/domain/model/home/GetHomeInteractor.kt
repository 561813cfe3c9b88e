/*
 * Builds the REST request for a single home. AppyRestInteractor supplies the executors and the
 * REST client, then calls buildApiUseCaseObservable with a HomeForm. The form's headers, homeId
 * and params go to HomeService.getHome, and the method returns the Observable it gets back.
 */
package com.cyvelin.android.code.domain.model.home

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactor.AppyRestInteractor
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.data.rest.service.HomeService
import com.cyvelin.android.sdk.home.HomeApiResult

import io.reactivex.Observable

import javax.inject.Inject

class GetHomeInteractor @Inject constructor(
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread,
        restClient: RestClient)
    : AppyRestInteractor<HomeApiResult, HomeForm>(
        threadExecutor, postExecutionThread, restClient) {

    override fun buildApiUseCaseObservable(params: HomeForm): Observable<HomeApiResult> {
        // The method argument shadows the receiver's member, so this.params is what selects the
        // form's params rather than the HomeForm itself.
        with(params) {
            return restClient.createAPIService(HomeService::class.java).getHome(
                    headers,
                    homeId,
                    this.params)
        }
    }
}
