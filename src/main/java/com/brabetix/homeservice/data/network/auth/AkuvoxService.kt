package com.brabetix.homeservice.data.network.auth

import com.brabetix.homeservice.model.api.visitor.akuvox.AkuvoxPushOfflineRequest
import com.brabetix.homeservice.model.api.visitor.akuvox.AkuvoxQrCodeRequest
import com.brabetix.homeservice.model.api.visitor.akuvox.AkuvoxQrCodeResponse
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Akuvox is a third party partner of the visitor feature.
 */
interface AkuvoxService {

    /**
     * Get Akuvox QR Code.
     */
    @POST("me/units/{unitId}/partners/akuvox/door/keys")
    fun getOrCode(@Path("unitId") unitId: String, @Body akuvoxQrCodeRequest: AkuvoxQrCodeRequest): Observable<AkuvoxQrCodeResponse>

    /**
     * Register for push notification in offline mode.
     */
    @POST("me/units/{unitId}/partners/akuvox/user/offline/push")
    fun registerPushOffline(@Path("unitId") unitId: String, @Body akuvoxPushOfflineRequest: AkuvoxPushOfflineRequest): Observable<Response<Unit>>

    /**
     * Unregister from push notification in offline mode.
     */
    @DELETE("me/units/{unitId}/partners/akuvox/user/offline/push")
    fun unregisterPushOffline(@Path("unitId") unitId: String): Observable<Response<Unit>>
}
