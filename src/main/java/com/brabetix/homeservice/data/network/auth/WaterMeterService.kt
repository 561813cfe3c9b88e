/*
 * Declares one RxJava GET for a unit's water meters, a list inside DataMapResponse, on a path
 * under meter/ rather than me/.
 */
package com.brabetix.homeservice.data.network.auth

import com.brabetix.homeservice.model.api.DataMapResponse
import com.brabetix.homeservice.model.api.utilities.water_meter.UnitWaterMeter
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

interface WaterMeterService {

    @GET("meter/units/{unitId}/water-meters")
    fun getUnitWaterMeter(@Path("unitId") unitId: String): Observable<DataMapResponse<List<UnitWaterMeter>>>
}
