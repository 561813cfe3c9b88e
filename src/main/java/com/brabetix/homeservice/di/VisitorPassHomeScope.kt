/*
 * Registers the home presenter as scoped, so it is created once per scope and then reused.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.visitor.pass.home.VisitorPassHomeContract
import org.koin.dsl.ScopeSet

internal val visitorPassHomeScope: ScopeSet.() -> Unit = {
    scoped<VisitorPassHomeContract.Presenter>(definition = VisitorPassHomePresenterFactory)
}
