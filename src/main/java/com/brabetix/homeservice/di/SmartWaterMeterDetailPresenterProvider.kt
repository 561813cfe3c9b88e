/*
 * Builds the water meter detail presenter by resolving SmartMeterRepository from the supplied
 * Scope and passing it to SmartWaterMeterDetailPresenter, ignoring parameters. It asks for the
 * same repository type as SmartWaterMeterPresenterProvider.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.meter.SmartMeterRepository
import com.brabetix.homeservice.ui.meter.water.detail.SmartWaterMeterDetailContract
import com.brabetix.homeservice.ui.meter.water.detail.SmartWaterMeterDetailPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val SmartWaterMeterDetailPresenterProvider: (Scope, DefinitionParameters) -> SmartWaterMeterDetailContract.Presenter = { scope, _ ->
    val repository = scope.get<SmartMeterRepository>()
    SmartWaterMeterDetailPresenter(repository)
}
