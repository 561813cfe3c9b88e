/*
 * Resolves the home presenter from Koin's root scope on every invocation, passing the optional
 * qualifier and parameters so Koin picks and builds the matching definition.
 */
package com.brabetix.homeservice.ui.home

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class HomePresenterInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : Function0<HomeContract.Presenter> {
    override fun invoke() = callbacks.getKoin().rootScope.get<HomeContract.Presenter>(
        HomeContract.Presenter::class,
        qualifier,
        function
    )
}
