/*
 * Injectable REST client for the control API. It supplies the base URL and a Gson with custom
 * adapters for room, control and LocalId types. It also makes Retrofit return RxJava 2 types that
 * subscribe on a scheduler backed by the injected thread executor. The createAPIService overloads
 * choose between no auth, Basic auth from a username and password, or an access token sent as the
 * whole Authorization value.
 */
package com.cyvelin.android.code.data.rest

import android.content.Context
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.data.rest.JsonModel.fibaro.LocalId
import com.cyvelin.android.code.data.rest.adapter.ControlAdapter
import com.cyvelin.android.code.data.rest.adapter.RoomAdapter
import com.cyvelin.android.code.data.rest.adapter.fibaro.LocalIdAdapter
import com.cyvelin.android.sdk.control.ControlsApiResult
import com.cyvelin.android.sdk.room.RoomApiResult
import com.google.gson.Gson
import com.raldevik.bemynt.helpers.ConstantHelper
import com.raldevik.bemynt.helpers.GsonHelper
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class RestClient @Inject
constructor(context: Context, threadExecutor: ThreadExecutor) : AbstractBaseRestClient(context) {
    override val baseUrl: String
        get() = ConstantHelper.controlApiDomain

    // The getter builds a new Gson on each read. The base constructor reads it once, for its
    // converter.
    override val gson: Gson
        get() = GsonHelper.builder()
                .registerTypeAdapter(RoomApiResult::class.java, RoomAdapter())
                .registerTypeAdapter(ControlsApiResult::class.java, ControlAdapter())
                .registerTypeAdapter(LocalId::class.java, LocalIdAdapter())
                .create()

    init {
        // The base init has already made the Retrofit builder, so this adapter is on the shared
        // builder before any service is created.
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.from(threadExecutor)))
    }

    fun <S> createAPIService(
            serviceClass: Class<S>): S {
        return this.createService(serviceClass)
    }

    // If either string is empty, createService builds the service without auth.
    fun <S> createAPIService(
            serviceClass: Class<S>, username: String, password: String): S {
        return this.createService(serviceClass, username, password)
    }

    fun <S> createAPIService(
            serviceClass: Class<S>, accessToken: String): S {
        // The token is sent exactly as given, and no scheme prefix is added here.
        return this.createService(serviceClass, AuthenticationInterceptor("Authorization", accessToken))
    }
}
