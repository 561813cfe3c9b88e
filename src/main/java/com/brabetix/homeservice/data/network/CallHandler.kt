/*
 * Turns a deferred Retrofit call into LiveData that moves through loading, success or error
 * Resource states. networkCall creates a handler, runs the block that must assign client, and then
 * calls makeCall. That method awaits the call in a background coroutine and posts the outcome on
 * the main thread. If the block leaves client unassigned, the lateinit read throws inside the
 * coroutine.
 */
package com.brabetix.homeservice.data.network

import androidx.lifecycle.MutableLiveData
import com.brabetix.homeservice.util.showHttpError
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

class CallHandler<DATA> {
    lateinit var client: Deferred<Response<DATA>>

    fun makeCall(liveData: MutableLiveData<Resource<DATA>>?): MutableLiveData<Resource<DATA>> {
        val result = liveData ?: MutableLiveData()
        // Keeps any earlier data during loading; setting value here requires makeCall to be called
        // on the main thread.
        result.value = Resource.loading(result.value?.data)
        GlobalScope.launch {
            try {
                val response = client.awaitResult().getOrThrow()
                withContext(Dispatchers.Main) {
                    result.value = Resource.success(response)
                }
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) {
                    // HTTP failures use the text from showHttpError and other throwables use their
                    // message; the code is always 0.
                    if (e is HttpException) {
                        result.value = Resource.error(e.showHttpError(), 0)
                    } else {
                        result.value = Resource.error(e.message.toString(), 0)
                    }
                }
                e.printStackTrace()
            }
        }
        return result
    }
}

fun <DATA> networkCall(liveData: MutableLiveData<Resource<DATA>>? = null, block: CallHandler<DATA>.() -> Unit): MutableLiveData<Resource<DATA>> {
    val handler = CallHandler<DATA>()
    handler.block()
    return handler.makeCall(liveData)
}
