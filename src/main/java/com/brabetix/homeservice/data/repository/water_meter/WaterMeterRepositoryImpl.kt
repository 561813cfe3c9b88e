/*
 * Passes each water meter lookup for a unit straight to the injected network service.
 */
package com.brabetix.homeservice.data.repository.water_meter

import com.brabetix.homeservice.data.network.auth.WaterMeterService
import com.brabetix.homeservice.model.api.DataMapResponse
import com.brabetix.homeservice.model.api.utilities.water_meter.UnitWaterMeter
import io.reactivex.Observable

class WaterMeterRepositoryImpl(val service: WaterMeterService) : WaterMeterRepository {

    override fun getUnitWaterMeter(unitId: String): Observable<DataMapResponse<List<UnitWaterMeter>>> {
        // No threading or error handling is added here, so the service's Observable reaches the
        // caller unchanged.
        return service.getUnitWaterMeter(unitId)
    }
}
