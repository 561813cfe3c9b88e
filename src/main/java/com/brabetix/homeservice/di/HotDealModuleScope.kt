/*
 * Registers, inside a Koin module, a scope keyed by the HotDealVendorItemFragment type whose
 * definitions come from HotDealScopeDefinitions.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.hotdeal.HotDealVendorItemFragment
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.module.Module

internal val hotDealScopeDeclaration: Module.() -> Unit = {
    scope(TypeQualifier(HotDealVendorItemFragment::class), HotDealScopeDefinitions)
}
