/*
 * Exposes one parameterless GET on the Sharge login path, emitted as an RxJava Observable of
 * ShargeLoginResponse.
 */
package com.brabetix.homeservice.data.network.auth

import com.brabetix.homeservice.model.api.smart_move.ShargeLoginResponse
import io.reactivex.Observable
import retrofit2.http.GET

interface SmartMoveService {

    @GET("me/partners/sharge/login")
    fun loginSharge(): Observable<ShargeLoginResponse>
}
