/*
 * Fetches the CoolAutomation controls of one home as a use case that emits a ControlsApiResult. It
 * mirrors the blind listing but calls getCoolAutoMations. Thread and client dependencies pass
 * straight to AppyRestInteractor.
 */
package com.cyvelin.android.code.domain.model.command.coolautomation

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactor.AppyRestInteractor
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.data.rest.service.HomeService
import com.cyvelin.android.sdk.control.ControlsApiResult

import io.reactivex.Observable

import javax.inject.Inject

/**
 * Get list all CoolAutomation
 */
class GetCoolAutomationsInteractor @Inject constructor(threadExecutor: ThreadExecutor,
                                                       postExecutionThread: PostExecutionThread,
                                                       restClient: RestClient
) : AppyRestInteractor<ControlsApiResult, GetCoolAutomationsForm>(threadExecutor, postExecutionThread, restClient) {

    /**
     * Uses only headers, params and homeId from the form, and no body is sent for this listing.
     */
    override fun buildApiUseCaseObservable(params: GetCoolAutomationsForm): Observable<ControlsApiResult> {
        // A fresh HomeService proxy is obtained from restClient on each build.
        return restClient.createAPIService(HomeService::class.java)
            .getCoolAutoMations(params.headers, params.homeId, params.params)
    }
}
