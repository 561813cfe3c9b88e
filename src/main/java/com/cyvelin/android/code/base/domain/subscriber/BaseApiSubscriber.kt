/*
 * Turns the end of an Rx stream into calls on a BaseApiCallback. Completion calls onSuccess, and
 * passes the last value that DefaultSubscriber kept when the callback takes a result. Errors reach
 * onFailed as an APError. An HTTP error with a non-empty body is parsed with Gson and mapped by
 * APErrorFactory. Any other error that is not already an APError is wrapped in
 * APUnknownErrorException with its message.
 */
package com.cyvelin.android.code.base.domain.subscriber

import com.cyvelin.android.code.base.data.rest.error.APError
import com.cyvelin.android.code.base.data.rest.result.AppyAPIErrorResult
import com.cyvelin.android.code.base.domain.callback.BaseApiCallback
import com.cyvelin.android.code.base.domain.callback.BasicApiCallback
import com.cyvelin.android.code.base.domain.callback.BasicApiCallbackWithResult
import com.cyvelin.android.code.data.rest.error.APErrorFactory
import com.cyvelin.android.code.data.rest.error.APUnknownErrorException
import com.raldevik.bemynt.helpers.GsonHelper
import retrofit2.HttpException

class BaseApiSubscriber<T>(internal var callback: BaseApiCallback?) : DefaultSubscriber<T>() {

    override fun onComplete() {
        super.onComplete()
        if (callback != null) {
            // Only these two callback kinds get a success call. With a result callback,
            // resultObj!! needs onNext to have run at least once before completion.
            if (callback is BasicApiCallback) {
                (callback as BasicApiCallback).onSuccess()
            } else if (callback is BasicApiCallbackWithResult<*>) {
                (callback as BasicApiCallbackWithResult<T>).onSuccess(resultObj!!)
            }
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        if (callback != null) {
            if (e is HttpException) {
                val body = e.response()?.errorBody()
                // The error body can only be read once, so keep its text for parsing.
                val bodyString = body?.string()
                // A missing or empty body falls through to the generic handling below.
                if (bodyString != null && bodyString.isNotEmpty()) {
                    try {

                        val gson = GsonHelper.build()
                        val apiErrorJsonModel = gson.fromJson(bodyString, AppyAPIErrorResult::class.java)
                        // Gson can return null, for example for a body that is just the JSON null.
                        // That case is reported as an unknown error.
                        if (apiErrorJsonModel == null) {
                            createUnknownException(e)
                        } else {
                            callback!!.onFailed(APErrorFactory.create(apiErrorJsonModel))
                        }
                    } catch (expp: Exception) {
                        // Malformed JSON, or any exception from the factory, is reported with that
                        // exception's message instead of the HTTP one.
                        val error = APUnknownErrorException()
                        error.error = expp.message
                        callback!!.onFailed(error)

                    }

                    // Once the body has been handled, the HTTP exception itself is not reported
                    // again.
                    return
                }
            }
            // Errors already of the API error type pass through unchanged.
            if (e is APError) {
                callback!!.onFailed(e)
            } else {
                val error = APUnknownErrorException()
                error.error = e.message
                callback!!.onFailed(error)
            }
        }
    }

    /**
     * Needs a non-null callback. onError only calls this after checking for one.
     */
    fun createUnknownException(e: Exception) {
        val error = APUnknownErrorException()
        error.error = e.message
        callback!!.onFailed(error)
    }


}
