/*
 * Runs a use case: execute builds the observable from subclass code, subscribes it on the
 * ThreadExecutor, delivers on the post-execution scheduler, and keeps each subscription in one
 * CompositeDisposable so dispose cancels all of them together.
 */
package com.cyvelin.android.code.base.domain.interactor

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

abstract class Interactor<T, Params>(
    val threadExecutor: ThreadExecutor,
    val postExecutionThread: PostExecutionThread
) {
    private val disposables: CompositeDisposable = CompositeDisposable()

    fun execute(observer: DisposableObserver<T>, actionExecute: Params) {
        val observable: Observable<T> = buildUseCaseObservable(actionExecute)
            .subscribeOn(Schedulers.from(threadExecutor))
            .observeOn(postExecutionThread.scheduler)

        // subscribeWith returns the observer itself, which is tracked so dispose can cancel it.
        addDisposable(observable.subscribeWith(observer))
    }

    /**
     * Once disposed, a CompositeDisposable disposes anything added later, so execute after dispose
     * cancels its new subscription at once.
     */
    fun dispose() {
        if (!disposables.isDisposed)
            disposables.dispose()
    }

    private fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    protected abstract fun buildUseCaseObservable(actionExecute: Params): Observable<T>

}
