/*
 * Base for REST-backed use cases: subclasses build the raw call in buildApiUseCaseObservable, and
 * buildUseCaseObservable wraps it with retryWhen before Interactor schedules it. On failure the
 * retry function asks an optional no-connection listener whether to resubscribe; with no listener
 * every error ends the stream. The listener field is read when each error arrives, so setting it
 * after execute still affects later failures of that call.
 */
package com.cyvelin.android.code.base.domain.interactor

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactorInterface.NoInternetConnectionInterface
import com.cyvelin.android.code.data.rest.RestClient

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import java.io.IOException

import retrofit2.HttpException

abstract class AppyRestInteractor<T, Params> : AppyInteractor<T, Params> {

    protected var restClient: RestClient

    protected var noInternetConnectionInterface: NoInternetConnectionInterface? = null

    /**
     * No listener, or a listener returning null, passes the original throwable downstream
     * unchanged and stops retrying.
     */
    var retryWhenFunction: Function<Observable<Throwable>, ObservableSource<*>> = Function { throwableObservable ->
        throwableObservable
                .flatMap { throwable ->
                    noInternetConnectionInterface?.let {
                        // HttpException covers any non-2xx response, so server errors reach the
                        // listener just like IOException network failures.
                        if (throwable is HttpException || throwable is IOException) {
                            // Emissions from the listener's observable trigger a resubscribe; an
                            // error from it ends the stream.
                            noInternetConnectionInterface?.noInternetConnection(throwable)
                                    ?: Observable.error<Int>(throwable)
                        } else {
                            Observable.error<Int>(throwable)
                        }
                    } ?: Observable.error<Int>(throwable)
                }
    }

    constructor(threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread, restClient: RestClient) : super(threadExecutor, postExecutionThread) {
        this.restClient = restClient
    }

    fun setNoInternetConnectionInterfaceListener(noInternetConnectionInterface: NoInternetConnectionInterface) {
        this.noInternetConnectionInterface = noInternetConnectionInterface
    }

    /**
     * Retry wraps only the API observable; subscribeOn and observeOn are added afterwards in
     * execute.
     */
    override fun buildUseCaseObservable(params: Params): Observable<T> {
        return buildApiUseCaseObservable(params).retryWhen(retryWhenFunction)
    }

    abstract fun buildApiUseCaseObservable(params: Params): Observable<T>
}
