/*
 * Sends a scene-start request to a Fibaro controller and turns the reply into a CommandApiResult.
 * The form supplies the credentials used to create the service, plus the target URL and request
 * body. The returned Observable emits one empty result when the reply is successful and errors
 * otherwise. The inherited ThreadExecutor and PostExecutionThread are passed to AppyRestInteractor
 * without use here.
 */
package com.cyvelin.android.code.domain.model.command.fibaro

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactor.AppyRestInteractor
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.data.rest.error.APErrorFactory
import com.cyvelin.android.code.data.rest.service.FibaroService
import com.cyvelin.android.sdk.control.CommandApiResult
import io.reactivex.Observable
import javax.inject.Inject

class SendFibaroScenarioCommandInteractor @Inject constructor(threadExecutor: ThreadExecutor,
                                                              postExecutionThread: PostExecutionThread,
                                                              restClient: RestClient)
    : AppyRestInteractor<CommandApiResult, SendFibaroScenarioCommandForm>(threadExecutor,
                                                                          postExecutionThread,
                                                                          restClient) {

    override fun buildApiUseCaseObservable(params: SendFibaroScenarioCommandForm): Observable<CommandApiResult> {
        // username, password and body must be non-null: the !! checks run while the Observable is
        // being built, so a missing value throws right away instead of reaching the stream as an
        // error.
        return restClient.createAPIService(FibaroService::class.java,
                                           params.username!!,
                                           params.password!!)
                         .startScene(params.URL, params.body!!).map { response ->
                             if (!response.isSuccessful) {
                                 // Throwing inside map ends the stream with this error, so
                                 // subscribers see the failed reply through onError and never get
                                 // a result.
                                 throw APErrorFactory.create(response)
                             }
                             // The result carries no data from the reply; success is signalled
                             // only by the emission.
                             return@map CommandApiResult()
                         }
    }
}
