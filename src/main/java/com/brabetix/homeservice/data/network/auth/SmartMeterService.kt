/*
 * Declares the Retrofit endpoints for a unit's smart electric and water meters: an overall
 * summary, history and incident list for each, plus a latest-reading call for electric only. Each
 * path is relative, so it resolves against the base URL of whatever Retrofit instance builds this
 * interface, and unitId and meterId are substituted into it. Every call returns a Deferred
 * wrapping a Retrofit Response, so the caller awaits it and can read the HTTP status and error
 * body instead of only the parsed model.
 */
package com.brabetix.homeservice.data.network.auth

import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.meter.MeterIncident
import com.brabetix.homeservice.model.api.meter.electric.SmartElectricMeterDetail
import com.brabetix.homeservice.model.api.meter.electric.SmartElectricMeterHistoryList
import com.brabetix.homeservice.model.api.meter.electric.SmartElectricMeterOverAll
import com.brabetix.homeservice.model.api.meter.water.SmartWaterMeterHistoryList
import com.brabetix.homeservice.model.api.meter.water.SmartWaterMeterOverAll
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SmartMeterService {

    /**
     * Callers that omit includes send includes=graph; because dateTime after it has no default,
     * such callers must pass dateTime by name.
     */
    @GET("me/units/{unitId}/partners/brabetix/smart/meter/electric/{meterId}/statistics/overall")
    fun getSmartElectricMeterSummary(@Path("unitId") unitId: String,
                                     @Path("meterId") meterId: String,
                                     @Query("includes") includes: String = "graph",
                                     @Query("dateTime") dateTime: String): Deferred<Response<SmartElectricMeterOverAll>>


    @GET("me/units/{unitId}/partners/brabetix/smart/meter/electric/{meterId}/statistics/last")
    fun getSmartElectricMeterLast(@Path("unitId") unitId: String,
                                  @Path("meterId") meterId: String,
                                  @Query("includes") includes: String = "graph",
                                  @Query("dateTime") dateTime: String): Deferred<Response<SmartElectricMeterDetail>>

    /**
     * History takes a dateType alongside dateTime and has no includes parameter; both strings go
     * into the query exactly as passed, with no formatting here.
     */
    @GET("me/units/{unitId}/partners/brabetix/smart/meter/electric/{meterId}/statistics/history")
    fun getSmartElectricMeterHistory(@Path("unitId") unitId: String,
                                     @Path("meterId") meterId: String,
                                     @Query("dateType") dateType: String,
                                     @Query("dateTime") dateTime: String): Deferred<Response<SmartElectricMeterHistoryList>>

    /**
     * Electric and water incidents share the MeterIncident model inside a ListResponse, differing
     * only in the meter-type path segment.
     */
    @GET("me/units/{unitId}/partners/brabetix/smart/meter/electric/{meterId}/incidents")
    fun getSmartElectricIncidents(@Path("unitId") unitId: String,
                                  @Path("meterId") meterId: String): Deferred<Response<ListResponse<MeterIncident>>>

    /**
     * Water has no counterpart to getSmartElectricMeterLast; its summary and history calls mirror
     * the electric ones but parse into water-specific models.
     */
    @GET("me/units/{unitId}/partners/brabetix/smart/meter/water/{meterId}/statistics/overall")
    fun getSmartWaterMeterSummary(@Path("unitId") unitId: String,
                                  @Path("meterId") meterId: String,
                                  @Query("includes") includes: String = "graph",
                                  @Query("dateTime") dateTime: String): Deferred<Response<SmartWaterMeterOverAll>>

    @GET("me/units/{unitId}/partners/brabetix/smart/meter/water/{meterId}/statistics/history")
    fun getSmartWaterMeterHistory(@Path("unitId") unitId: String,
                                  @Path("meterId") meterId: String,
                                  @Query("dateType") dateType: String,
                                  @Query("dateTime") dateTime: String): Deferred<Response<SmartWaterMeterHistoryList>>

    @GET("me/units/{unitId}/partners/brabetix/smart/meter/water/{meterId}/incidents")
    fun getSmartWaterIncidents(@Path("unitId") unitId: String,
                               @Path("meterId") meterId: String): Deferred<Response<ListResponse<MeterIncident>>>

}
