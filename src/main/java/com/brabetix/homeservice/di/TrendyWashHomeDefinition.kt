/*
 * Koin definition for the trendy wash home presenter, where get() supplies its single constructor
 * argument by the type the constructor expects.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.washingmachine.trendywash.home.TrendyWashHomeContract
import com.brabetix.homeservice.ui.washingmachine.trendywash.home.TrendyWashHomePresenter
import org.koin.core.definition.Definition

internal val trendyWashHomeDefinition: Definition<TrendyWashHomeContract.Presenter> = {
    TrendyWashHomePresenter(get())
}
