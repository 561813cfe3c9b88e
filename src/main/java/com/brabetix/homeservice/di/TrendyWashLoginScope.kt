/*
 * Registers the trendy wash login presenter as scoped, so each scope holds exactly one instance.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.washingmachine.trendywash.login.TrendyWashLoginContract
import org.koin.dsl.ScopeSet

internal val trendyWashLoginScope: ScopeSet.() -> Unit = {
    scoped<TrendyWashLoginContract.Presenter>(definition = trendyWashLoginDefinition)
}
