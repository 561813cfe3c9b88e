/*
 * Koin definition that builds the trendy wash machine presenter; its single constructor argument
 * comes from get(), resolved by type wherever the definition is invoked.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.washingmachine.trendywash.home.machine.TrendyWashMachineContract
import com.brabetix.homeservice.ui.washingmachine.trendywash.home.machine.TrendyWashMachinePresenter
import org.koin.core.definition.Definition

internal val trendyWashMachineDefinition: Definition<TrendyWashMachineContract.Presenter> = {
    TrendyWashMachinePresenter(get())
}
