/*
 * Declares the hot deal presenter as scoped, so HotDealPresenterProvider builds one per scope
 * instance.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.hotdeal.HotDealVendorItemContract
import org.koin.dsl.ScopeSet

internal val HotDealScopeDefinitions: ScopeSet.() -> Unit = {
    scoped<HotDealVendorItemContract.Presenter>(definition = HotDealPresenterProvider)
}
