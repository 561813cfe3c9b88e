/*
 * Registers the trendy wash home presenter as scoped, so each scope holds exactly one instance.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.washingmachine.trendywash.home.TrendyWashHomeContract
import org.koin.dsl.ScopeSet

internal val trendyWashHomeScope: ScopeSet.() -> Unit = {
    scoped<TrendyWashHomeContract.Presenter>(definition = trendyWashHomeDefinition)
}
