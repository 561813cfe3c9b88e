/*
 * Turns a GetStatusToggleSwitchForm into an observable for a toggle-switch status call on
 * HomeService, typed as StatusToggleSwitchApiResult. The injected thread executor, post-execution
 * thread and REST client all go to AppyRestInteractor. The override creates the service on each
 * call and passes the headers and params inherited from AppyForm around the form's two ids.
 */
package com.cyvelin.android.code.domain.model.status.toggleswitch

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactor.AppyRestInteractor
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.data.rest.service.HomeService
import com.cyvelin.android.sdk.status.toggleswitch.StatusToggleSwitchApiResult

import io.reactivex.Observable

import javax.inject.Inject

class GetStatusToggleSwitchInteractor @Inject
/**
 * restClient inside the override refers to the base class member, since this constructor parameter
 * is not a property.
 */
constructor(threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread,
            restClient: RestClient) :
        AppyRestInteractor<StatusToggleSwitchApiResult, GetStatusToggleSwitchForm>(threadExecutor, postExecutionThread, restClient) {

    // Builds one status request per call. Argument order must match
    // getStatusToggleSwitch: headers, home, switch, params.
    override fun buildApiUseCaseObservable(params: GetStatusToggleSwitchForm): Observable<StatusToggleSwitchApiResult> =
            restClient.createAPIService(HomeService::class.java).getStatusToggleSwitch(
                    params.headers,
                    params.homeId,
                    params.switchId,
                    params.params
            )
}
