/*
 * Module extension that declares a scope keyed by ShargeActivity and filled from the Sharge scope
 * set.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.sharge.ShargeActivity
import org.koin.core.module.Module

internal val smartMoveScopeDeclaration: Module.() -> Unit = {
    scope<ShargeActivity>(shargeScope)
}
