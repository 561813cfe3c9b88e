@file:JvmName("CallHandlerKt")

package com.brabetix.homeservice.data.network

import androidx.lifecycle.MutableLiveData

/**
 * The block must assign client before makeCall runs, or lateinit access throws.
 */
fun <DATA> networkCall(liveData: MutableLiveData<Resource<DATA>>? = null, block: CallHandler<DATA>.() -> Unit): MutableLiveData<Resource<DATA>> {
    val handler = CallHandler<DATA>()
    // Passing an existing LiveData reuses it, so its observers see the new call.
    handler.block()
    return handler.makeCall(liveData)
}
