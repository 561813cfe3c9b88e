/*
 * Declares how a unit's water meter list is fetched: as a lazily emitted Observable wrapping a
 * data-map response.
 */
package com.brabetix.homeservice.data.repository.water_meter

import com.brabetix.homeservice.model.api.DataMapResponse
import com.brabetix.homeservice.model.api.utilities.water_meter.UnitWaterMeter
import io.reactivex.Observable

interface WaterMeterRepository {

    fun getUnitWaterMeter(unitId: String): Observable<DataMapResponse<List<UnitWaterMeter>>>
}
