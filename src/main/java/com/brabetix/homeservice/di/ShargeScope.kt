/*
 * Registers the Sharge presenter as scoped, giving one instance per scope.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.sharge.ShargeContract
import org.koin.dsl.ScopeSet

internal val shargeScope: ScopeSet.() -> Unit = {
    scoped<ShargeContract.Presenter>(definition = shargeDefinition)
}
