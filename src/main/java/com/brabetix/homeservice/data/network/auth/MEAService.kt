/*
 * Declares the Retrofit endpoints for a unit's MEA partner link. They cover consent under
 * me/consent, the stored account under me/units, and the meter/mea routes for the contract,
 * billing, history and messages. Calls that only signal success return Completable, and the rest
 * return Observables. The billing, history and message routes take a contractAccount path value
 * alongside the unit.
 */
package com.brabetix.homeservice.data.network.auth

import com.brabetix.homeservice.model.api.DataMapResponse
import com.brabetix.homeservice.model.api.SuccessResponse
import com.brabetix.homeservice.model.api.partner.mea.Consent
import com.brabetix.homeservice.model.api.partner.mea.MEAInfo
import com.brabetix.homeservice.model.api.utilities.MeterMenu
import com.brabetix.homeservice.model.api.utilities.mea.MeaBilling
import com.brabetix.homeservice.model.api.utilities.mea.MeaContract
import com.brabetix.homeservice.model.api.utilities.mea.MeaContractAccount
import com.brabetix.homeservice.model.api.utilities.mea.MeaHistory
import com.brabetix.homeservice.model.api.utilities.mea.MeaMessage

import io.reactivex.Completable
import io.reactivex.Observable


import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface MEAService {
    /**
     * Completable ignores any response body: it completes on a 2xx status and signals an error
     * otherwise.
     */
    @POST("me/consent/mea")
    fun acceptMEAConsent(): Completable

    /**
     * Wrapping the result in Response means a non-2xx status still emits, so callers read the
     * status code instead of catching an HttpException.
     */
    @GET("me/consent/mea")
    fun getMEAConsent(): Observable<Response<Consent>>

    @GET("me/units/{unitId}/partners/mea")
    fun getMEAInfo(@Path("unitId") unitId: String): Observable<MEAInfo>

    /**
     * Posts the MEAInfo body and emits the MEAInfo parsed from the response.
     */
    @POST("me/units/{unitId}/partners/mea")
    fun saveCA(@Path("unitId") unitId: String, @Body meaInfo: MEAInfo): Observable<MEAInfo>

    /**
     * Removes the unit's stored account; the Completable carries no body back.
     */
    @DELETE("me/units/{unitId}/partners/mea")
    fun deleteCA(@Path("unitId") unitId: String): Completable

    @GET("meter/menu")
    fun getMeterMenu(): Observable<DataMapResponse<List<MeterMenu>>>

    @GET("meter/mea/units/{unitId}/contract")
    fun getMeaContract(@Path("unitId") unitId: String): Observable<DataMapResponse<MeaContract>>

    /**
     * Creates the contract from a MeaContractAccount body on the same path that getMeaContract
     * reads and deleteMeaContract removes.
     */
    @POST("meter/mea/units/{unitId}/contract")
    fun createMeaContract(
            @Path("unitId") unitId: String,
            @Body body: MeaContractAccount,
    ): Observable<DataMapResponse<MeaContract>>

    @DELETE("meter/mea/units/{unitId}/contract")
    fun deleteMeaContract(@Path("unitId") unitId: String): Observable<SuccessResponse>

    /**
     * contractAccount is placed as a path segment, so Retrofit URL-encodes any reserved characters
     * in it.
     */
    @GET("meter/mea/units/{unitId}/contract/{contractAccount}/billing")
    fun getMeaBilling(
            @Path("unitId") unitId: String,
            @Path("contractAccount") contractAccount: String
    ): Observable<DataMapResponse<MeaBilling>>

    @GET("meter/mea/units/{unitId}/contract/{contractAccount}/history")
    fun getMeaHistory(
            @Path("unitId") unitId: String,
            @Path("contractAccount") contractAccount: String
    ): Observable<DataMapResponse<List<MeaHistory>>>

    @GET("meter/mea/units/{unitId}/contract/{contractAccount}/message")
    fun getMeaMessage(
            @Path("unitId") unitId: String,
            @Path("contractAccount") contractAccount: String
    ): Observable<DataMapResponse<List<MeaMessage>>>
}
