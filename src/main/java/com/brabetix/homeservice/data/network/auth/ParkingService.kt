/*
 * Reads a unit's smart parking status as a coroutine Deferred. The Response wrapper leaves HTTP
 * status checks to the caller.
 */
package com.brabetix.homeservice.data.network.auth

import com.brabetix.homeservice.model.api.partner.parking.SmartParkingStatus

import kotlinx.coroutines.Deferred

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface ParkingService {
    @GET("me/units/{unitId}/partners/teohong/parking")
    fun getSmartParkingStatus(@Path("unitId") unitId: String): Deferred<Response<SmartParkingStatus>>
}
