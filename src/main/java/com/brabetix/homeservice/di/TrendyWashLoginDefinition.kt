/*
 * Koin definition for the trendy wash login presenter, where get() resolves its single constructor
 * dependency by type from the scope or module in use.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.washingmachine.trendywash.login.TrendyWashLoginContract
import com.brabetix.homeservice.ui.washingmachine.trendywash.login.TrendyWashLoginPresenter
import org.koin.core.definition.Definition

internal val trendyWashLoginDefinition: Definition<TrendyWashLoginContract.Presenter> = {
    TrendyWashLoginPresenter(get())
}
