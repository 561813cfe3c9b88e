/*
 * Builds the hot deal presenter for a scope by resolving HotDealRepository from the supplied Scope
 * and passing it to HotDealVendorItemPresenter, ignoring any definition parameters.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.hotdeal.HotDealRepository
import com.brabetix.homeservice.ui.hotdeal.HotDealVendorItemContract
import com.brabetix.homeservice.ui.hotdeal.HotDealVendorItemPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val HotDealPresenterProvider: (Scope, DefinitionParameters) -> HotDealVendorItemContract.Presenter = { scope, _ ->
    val repository = scope.get<HotDealRepository>()
    HotDealVendorItemPresenter(repository)
}
