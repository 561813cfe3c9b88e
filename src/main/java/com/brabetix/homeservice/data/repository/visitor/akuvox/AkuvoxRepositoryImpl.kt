/*
 * Sends Akuvox calls to two injected services. Login goes to the AkuvoxLoginService, while the QR
 * code and offline push calls go to AkuvoxService. Every method returns that service's Observable
 * unchanged, so errors and threading are whatever those services provide.
 */
package com.brabetix.homeservice.data.repository.visitor.akuvox

import com.brabetix.homeservice.data.network.auth.AkuvoxLoginService
import com.brabetix.homeservice.data.network.auth.AkuvoxService
import com.brabetix.homeservice.model.api.visitor.akuvox.AkuvoxLoginRequest
import com.brabetix.homeservice.model.api.visitor.akuvox.AkuvoxLoginResponse
import com.brabetix.homeservice.model.api.visitor.akuvox.AkuvoxPushOfflineRequest
import com.brabetix.homeservice.model.api.visitor.akuvox.AkuvoxQrCodeRequest
import com.brabetix.homeservice.model.api.visitor.akuvox.AkuvoxQrCodeResponse

import io.reactivex.Observable

import retrofit2.Response

class AkuvoxRepositoryImpl constructor(val service: AkuvoxService, val authService: AkuvoxLoginService) : AkuvoxRepository {

    override fun login(unit: String, request: AkuvoxLoginRequest): Observable<AkuvoxLoginResponse> {
        // Login is the only call that uses authService, and every other call uses service, so
        // moving it would change which client handles it.
        return authService.login(unit, request)
    }

    override fun getQrCode(unit: String, request: AkuvoxQrCodeRequest): Observable<AkuvoxQrCodeResponse> {
        return service.getOrCode(unit, request)
    }

    override fun registerPushOffline(unit: String, request: AkuvoxPushOfflineRequest): Observable<Response<Unit>> {
        return service.registerPushOffline(unit, request)
    }

    override fun unregisterPushOffline(unit: String): Observable<Response<Unit>> {
        // Unregistering forwards only the unit, with no request body.
        return service.unregisterPushOffline(unit)
    }

}
