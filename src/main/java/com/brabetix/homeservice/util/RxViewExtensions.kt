/*
 * Subscribes Observables and Singles with a BaseView as the fallback error handler, so a caller
 * can give only the success callback.
 */
package com.brabetix.homeservice.util

import com.brabetix.homeservice.ui.base.BaseView
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * Subscribes with a view: without an onError the failure is shown on the view as its HTTP error
 * text.
 */
fun <T> Observable<T>.subscribe(view: BaseView, onNext: (T) -> Unit, onError: ((Throwable) -> Unit)? = null): Disposable =
        subscribe({ onNext(it) }, { error -> if (onError != null) onError(error) else view.showError(error.showHttpError()) })

/**
 * The returned Disposable is the caller's to dispose when the view goes away.
 */
fun <T> Single<T>.subscribe(view: BaseView, onSuccess: (T) -> Unit, onError: ((Throwable) -> Unit)? = null): Disposable =
        subscribe({ onSuccess(it) }, { error -> if (onError != null) onError(error) else view.showError(error.showHttpError()) })
