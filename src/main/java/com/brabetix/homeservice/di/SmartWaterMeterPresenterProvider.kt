/*
 * Builds the water meter presenter by resolving SmartMeterRepository from the supplied Scope,
 * which must be able to provide it, and passing it to SmartWaterMeterPresenter, ignoring
 * definition parameters.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.meter.SmartMeterRepository
import com.brabetix.homeservice.ui.meter.water.SmartWaterMeterContract
import com.brabetix.homeservice.ui.meter.water.SmartWaterMeterPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val SmartWaterMeterPresenterProvider: (Scope, DefinitionParameters) -> SmartWaterMeterContract.Presenter = { scope, _ ->
    val repository = scope.get<SmartMeterRepository>()
    SmartWaterMeterPresenter(repository)
}
