/*
 * Retrofit call adapter factory that handles only methods returning LiveData of Resource<T> or of
 * ApiResponse<T>. For any other return type it returns null, so Retrofit tries the next factory.
 * Each adapted LiveData wraps one Call and enqueues it once, on first activation; later observers
 * only see the values already posted. Values are posted with postValue from Retrofit's callback
 * thread.
 */
package com.brabetix.homeservice.data.network

import androidx.lifecycle.LiveData
import com.brabetix.homeservice.util.showHttpError
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean
import vc.siriventures.facility_booking.api.ApiResponse

/**
 * Lets a Retrofit service return LiveData<Resource<T>>: the call starts when the LiveData first
 * becomes active and posts loading, then success with the body or error with the message and the
 * HTTP code. LiveData<ApiResponse<T>> (FacilityBookingNextService) gets the same start and
 * ApiResponse.create of the answer or the failure.
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != LiveData::class.java) return null
        // The return type must carry a type argument, as in LiveData<X>, for this cast to succeed.
        val resourceType = getParameterUpperBound(0, returnType as ParameterizedType)
        // ApiResponse is checked first. For example, LiveData<ApiResponse<User>> gives an adapter
        // whose responseType is User, which is the type the converter parses the body into.
        if (getRawType(resourceType) == ApiResponse::class.java && resourceType is ParameterizedType) {
            return ApiResponseAdapter<Any>(getParameterUpperBound(0, resourceType))
        }
        // A Resource without a type argument, or any other wrapper inside LiveData, is declined.
        if (getRawType(resourceType) != Resource::class.java || resourceType !is ParameterizedType) return null
        return LiveDataCallAdapter<Any>(getParameterUpperBound(0, resourceType))
    }

    private class LiveDataCallAdapter<R>(private val responseType: Type) : CallAdapter<R, LiveData<Resource<R>>> {
        override fun responseType(): Type = responseType

        override fun adapt(call: Call<R>): LiveData<Resource<R>> = object : LiveData<Resource<R>>() {
            // The flag belongs to each LiveData, so going inactive and active again does not
            // resend the request.
            private val started = AtomicBoolean(false)

            override fun onActive() {
                // compareAndSet lets only the first activation through, even if two activations
                // race.
                if (!started.compareAndSet(false, true)) return
                // Loading is posted with no data before the request is queued.
                postValue(Resource.loading(null))
                call.enqueue(object : Callback<R> {
                    override fun onResponse(call: Call<R>, response: Response<R>) {
                        // A 2xx response keeps the body, which is null for an empty body. Any
                        // other status becomes an error carrying the showHttpError text and the
                        // status code, so a 404 gives code 404.
                        postValue(if (response.isSuccessful) Resource.success(response.body())
                                  else Resource.error(HttpException(response).showHttpError(), response.code()))
                    }

                    override fun onFailure(call: Call<R>, t: Throwable) {
                        // Network and conversion failures have no HTTP status, so 0 marks them;
                        // t.message may be null.
                        postValue(Resource.error(t.message, 0))
                    }
                })
            }
        }
    }

    private class ApiResponseAdapter<R>(private val responseType: Type) : CallAdapter<R, LiveData<ApiResponse<R>>> {
        override fun responseType(): Type = responseType

        override fun adapt(call: Call<R>): LiveData<ApiResponse<R>> = object : LiveData<ApiResponse<R>>() {
            private val started = AtomicBoolean(false)

            override fun onActive() {
                // Same one-time start as above, but no loading value is posted; the first value is
                // ApiResponse.create of the response or of the failure.
                if (!started.compareAndSet(false, true)) return
                call.enqueue(object : Callback<R> {
                    override fun onResponse(call: Call<R>, response: Response<R>) = postValue(ApiResponse.create(response))

                    override fun onFailure(call: Call<R>, t: Throwable) = postValue(ApiResponse.create<R>(t))
                })
            }
        }
    }
}
