/*
 * Wires the facility booking repository into Koin: invoke asks the scope for the
 * FacilityBookingNextService and wraps it in AppFacilityBookingRepositoryImpl, returned as the
 * AppFacilityBookingRepository interface type.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.facility_booking.AppFacilityBookingRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import vc.siriventures.facility_booking.api.service.FacilityBookingNextService
import vc.siriventures.facility_booking.repository.facility_booking.AppFacilityBookingRepository

internal object AppFacilityBookingRepositoryFactory : Function2<Scope, DefinitionParameters, AppFacilityBookingRepository> {
    /**
     * Each call constructs a new implementation object, so any sharing depends on how this
     * definition is registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppFacilityBookingRepository = AppFacilityBookingRepositoryImpl(
        scope.get<FacilityBookingNextService>()
    )
}
