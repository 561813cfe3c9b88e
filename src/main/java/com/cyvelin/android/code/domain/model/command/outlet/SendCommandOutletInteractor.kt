/*
 * Sends one command to one outlet in a home through HomeService. SendCommandOutletForm holds the
 * home and outlet ids and the JSON body that was prepared when it was built. No credentials are
 * passed to createAPIService, and the service's CommandApiResult Observable is passed on without
 * being mapped.
 */
package com.cyvelin.android.code.domain.model.command.outlet

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactor.AppyRestInteractor
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.data.rest.service.HomeService
import com.cyvelin.android.sdk.control.CommandApiResult
import io.reactivex.Observable
import javax.inject.Inject

class SendCommandOutletInteractor @Inject constructor(threadExecutor: ThreadExecutor,
                                                      postExecutionThread: PostExecutionThread,
                                                      restClient: RestClient)
    : AppyRestInteractor<CommandApiResult, SendCommandOutletForm>(threadExecutor,
                                                                  postExecutionThread,
                                                                  restClient) {

    override fun buildApiUseCaseObservable(params: SendCommandOutletForm): Observable<CommandApiResult> {

        // The form's inherited headers go with the call. Its params are not sent, unlike the
        // outlet listing call, and the command goes in the prepared body.
        return restClient
                .createAPIService(HomeService::class.java)
                .sendCommandOutlet(params.headers,
                                  params.homeId,
                                  params.outletId,
                                  params.mSendCommandOutletJsonBody)
    }
}
