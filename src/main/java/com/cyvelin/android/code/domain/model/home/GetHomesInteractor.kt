/*
 * Builds the REST request that lists homes. It takes no id: the HomesForm supplies only headers
 * and params to HomeService.getHomes. AppyRestInteractor holds the executors and restClient and
 * calls buildApiUseCaseObservable, which returns the service's Observable unchanged.
 */
package com.cyvelin.android.code.domain.model.home

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactor.AppyRestInteractor
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.data.rest.service.HomeService
import com.cyvelin.android.sdk.home.HomesApiResult

import io.reactivex.Observable

import javax.inject.Inject

class GetHomesInteractor @Inject constructor(
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread,
        restClient: RestClient)
    : AppyRestInteractor<HomesApiResult, HomesForm>(threadExecutor,
    postExecutionThread,
    restClient) {

    override fun buildApiUseCaseObservable(params: HomesForm): Observable<HomesApiResult> {
        // A bare params here would resolve to the HomesForm argument, so this.params is needed to
        // reach the form's own params member.
        with(params) {
            return restClient.createAPIService(HomeService::class.java).getHomes(
                    headers,
                    this.params)
        }
    }
}
