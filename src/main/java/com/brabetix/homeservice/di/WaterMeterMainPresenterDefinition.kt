/*
 * Builds the water meter main presenter for Koin from the WaterMeterRepository found in the
 * requesting scope.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.water_meter.WaterMeterRepository
import com.brabetix.homeservice.ui.utilities_bill.water_meter.WaterMeterMainContract
import com.brabetix.homeservice.ui.utilities_bill.water_meter.WaterMeterMainPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WaterMeterMainPresenterDefinition : Function2<Scope, DefinitionParameters, WaterMeterMainContract.Presenter> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): WaterMeterMainContract.Presenter {
        // Lookup fails when no WaterMeterRepository definition is visible from this scope, so
        // registering this presenter requires that repository too.
        return WaterMeterMainPresenter(scope.get<WaterMeterRepository>())
    }
}
