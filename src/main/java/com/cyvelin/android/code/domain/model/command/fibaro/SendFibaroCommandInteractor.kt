/*
 * POSTs a Fibaro action to the device's local HTTP API, using the form's URL, body and
 * credentials, and reports success as an empty CommandApiResult.
 */
package com.cyvelin.android.code.domain.model.command.fibaro

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactor.AppyRestInteractor
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.data.rest.error.APErrorFactory
import com.cyvelin.android.code.data.rest.service.GenericNetworkService
import com.cyvelin.android.sdk.control.CommandApiResult
import io.reactivex.Observable
import javax.inject.Inject

class SendFibaroCommandInteractor
@Inject
constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    restClient: RestClient
) : AppyRestInteractor<CommandApiResult, SendFibaroCommandForm>(
    threadExecutor,
    postExecutionThread,
    restClient
) {

    // The credentials and the body must be non-null, or !! throws. An unsuccessful response is
    // turned into an error by APErrorFactory and thrown inside map, so subscribers receive it
    // through onError instead of a result.
    override fun buildApiUseCaseObservable(params: SendFibaroCommandForm): Observable<CommandApiResult> {
        return restClient
            .createAPIService(GenericNetworkService::class.java, params.username!!, params.password!!)
            .post(params.URL, params.body!!)
            .map { if (!it.isSuccessful) throw APErrorFactory.create(it) else CommandApiResult() }
    }
}
