/*
 * Keeps the latest value emitted by the stream in resultObj. It does nothing on completion or
 * error and leaves those to subclasses.
 */
package com.cyvelin.android.code.base.domain.subscriber

import io.reactivex.observers.DisposableObserver

open class DefaultSubscriber<T> : DisposableObserver<T>() {
    var resultObj: T? = null
    var error: Throwable? = null
    override fun onNext(t: T) {
        resultObj = t
    }

    override fun onComplete() {

    }

    override fun onError(e: Throwable) {

    }
}
