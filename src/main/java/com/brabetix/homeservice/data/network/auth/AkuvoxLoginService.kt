package com.brabetix.homeservice.data.network.auth

import com.brabetix.homeservice.model.api.visitor.akuvox.AkuvoxLoginRequest
import com.brabetix.homeservice.model.api.visitor.akuvox.AkuvoxLoginResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Akuvox is a third party partner of the visitor feature.
 */
interface AkuvoxLoginService {

    /**
     * Logs the user of the unit in to Akuvox.
     */
    @POST("me/units/{unitId}/partners/akuvox/auth/login")
    fun login(@Path("unitId") unitId: String, @Body akuvoxLoginRequest: AkuvoxLoginRequest): Observable<AkuvoxLoginResponse>
}
