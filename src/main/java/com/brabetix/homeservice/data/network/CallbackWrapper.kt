/*
 * Rx observer base that forwards each emitted item to onSuccess and ignores completion and errors.
 * It holds the view only through a WeakReference, so it does not keep the view alive.
 */
package com.brabetix.homeservice.data.network

import com.brabetix.homeservice.ui.base.BaseView
import io.reactivex.observers.DisposableObserver
import java.lang.ref.WeakReference
import okhttp3.ResponseBody
import org.json.JSONObject

abstract class CallbackWrapper<T>(view: BaseView) : DisposableObserver<T>() {
    private val weakReference: WeakReference<BaseView> = WeakReference(view)

    override fun onComplete() {}

    override fun onNext(t: T) { onSuccess(t) }

    override fun onError(e: Throwable) {}

    protected abstract fun onSuccess(t: T)

    /**
     * Parses the body as JSON and returns its "message" field; on any failure it returns the
     * exception message or an empty string.
     */
    private fun getErrorMessage(responseBody: ResponseBody): String {
        try {
            val jsonObject = JSONObject(responseBody.string())
            return jsonObject.getString("message")
        } catch (e: Exception) {
            return e.message ?: ""
        }
    }
}
