/*
 * Declares a Retrofit POST that sends a GatewayInfoRequest as the body to the authenticate
 * endpoint and converts the reply to GatewayInfoResponse.
 */
package vc.siriventures.bathome.service

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

import vc.siriventures.bathome.model.GatewayInfoRequest
import vc.siriventures.bathome.model.GatewayInfoResponse

interface AuthorizeService {
    @POST("BatHomeWebService.svc/authenticate")
    fun authorization(@Body request: GatewayInfoRequest): Observable<GatewayInfoResponse>
}
