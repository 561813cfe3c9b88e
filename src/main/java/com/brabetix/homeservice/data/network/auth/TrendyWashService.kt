/*
 * Declares the Retrofit calls for the TrendyWash partner, all scoped to a unit through the unitId
 * path segment. Login, by request body or the Facebook path, and registration take only the unit,
 * while credit, machine listing, the two top-up checkouts and machine start also need a
 * trendyWashUserId path segment. Each method returns a Deferred Retrofit Response, so HTTP
 * failures reach the caller as a status to inspect rather than only a parsed model.
 */
package com.brabetix.homeservice.data.network.auth

import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashCredit
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashLogin
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashMachine
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashMachineStart
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashPaymentGateWayQR
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashPaymentGatewayRequest
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashRegisterCustomer
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface TrendyWashService {
    /**
     * The body is parsed as a plain String rather than a model, so any structure in it is left to
     * the caller.
     */
    @GET("me/units/{unitId}/partners/trendyWash/users/login/facebook")
    fun facebookLoginTrendyWash(@Path("unitId") unitId: String): Deferred<Response<String>>

    @GET("me/units/{unitId}/partners/trendyWash/users/{trendyWashUserId}/credit")
    fun getTrendyWashCredit(@Path("unitId") unitId: String, @Path("trendyWashUserId") trendyWashUserId: String): Deferred<Response<TrendyWashCredit>>

    @GET("me/units/{unitId}/partners/trendyWash/users/{trendyWashUserId}/machines")
    fun getTrendyWashMachines(@Path("unitId") unitId: String, @Path("trendyWashUserId") trendyWashUserId: String): Deferred<Response<List<TrendyWashMachine>>>


    /**
     * Both top-up endpoints send the same TrendyWashPaymentGatewayRequest and parse into
     * TrendyWashPaymentGateWayQR, differing only in the final path segment, qrpromptpay or
     * creditcard.
     */
    @POST("me/units/{unitId}/partners/trendyWash/users/{trendyWashUserId}/topup/qrpromptpay")
    fun checkoutTrendyWashPaymentQR(@Path("unitId") unitId: String, @Path("trendyWashUserId") trendyWashUserId: String, @Body request: TrendyWashPaymentGatewayRequest): Deferred<Response<TrendyWashPaymentGateWayQR>>

    @POST("me/units/{unitId}/partners/trendyWash/users/{trendyWashUserId}/topup/creditcard")
    fun checkoutTrendyWashCreditCard(@Path("unitId") unitId: String, @Path("trendyWashUserId") trendyWashUserId: String, @Body request: TrendyWashPaymentGatewayRequest): Deferred<Response<TrendyWashPaymentGateWayQR>>

    /**
     * Login and registration both return TrendyWashRegisterCustomer, and register also sends that
     * same type as its body.
     */
    @POST("me/units/{unitId}/partners/trendyWash/users/login")
    fun loginTrendyWash(@Path("unitId") unitId: String, @Body request: TrendyWashLogin): Deferred<Response<TrendyWashRegisterCustomer>>

    @POST("me/units/{unitId}/partners/trendyWash/users/register")
    fun registerTrendyWashAccount(@Path("unitId") unitId: String, @Body request: TrendyWashRegisterCustomer): Deferred<Response<TrendyWashRegisterCustomer>>

    /**
     * PATCH with machineNo in the path; the TrendyWashMachineStart body type is also the parsed
     * response type.
     */
    @PATCH("me/units/{unitId}/partners/trendyWash/users/{trendyWashUserId}/machines/{machineNo}/start")
    fun startTrendyWashMachine(@Path("unitId") unitId: String, @Path("trendyWashUserId") trendyWashUserId: String, @Path("machineNo") machineNo: String, @Body request: TrendyWashMachineStart): Deferred<Response<TrendyWashMachineStart>>

}
