/*
 * Declares a hook that takes a network error and may return a PublishSubject of Int, or null.
 */
package com.cyvelin.android.code.base.domain.interactorInterface

import io.reactivex.subjects.PublishSubject

interface NoInternetConnectionInterface {
    fun noInternetConnection(retrofitError: Throwable): PublishSubject<Int>?
}
