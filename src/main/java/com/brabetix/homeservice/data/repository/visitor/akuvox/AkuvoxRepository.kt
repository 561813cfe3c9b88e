/*
 * Defines the Akuvox visitor operations for a unit: logging in, requesting a QR code, and
 * registering or unregistering offline push. Each returns an RxJava Observable. The two push calls
 * yield a Retrofit Response whose body is Unit, so callers judge success from its status rather
 * than from a payload.
 */
package com.brabetix.homeservice.data.repository.visitor.akuvox

import com.brabetix.homeservice.model.api.visitor.akuvox.AkuvoxLoginRequest
import com.brabetix.homeservice.model.api.visitor.akuvox.AkuvoxLoginResponse
import com.brabetix.homeservice.model.api.visitor.akuvox.AkuvoxPushOfflineRequest
import com.brabetix.homeservice.model.api.visitor.akuvox.AkuvoxQrCodeRequest
import com.brabetix.homeservice.model.api.visitor.akuvox.AkuvoxQrCodeResponse

import io.reactivex.Observable

import retrofit2.Response

interface AkuvoxRepository {

    fun login(unit: String, request: AkuvoxLoginRequest): Observable<AkuvoxLoginResponse>

    fun getQrCode(unit: String, request: AkuvoxQrCodeRequest): Observable<AkuvoxQrCodeResponse>

    fun registerPushOffline(unit: String, request: AkuvoxPushOfflineRequest): Observable<Response<Unit>>

    /**
     * Only the unit is passed here, with no request object, unlike registration.
     */
    fun unregisterPushOffline(unit: String): Observable<Response<Unit>>
}
