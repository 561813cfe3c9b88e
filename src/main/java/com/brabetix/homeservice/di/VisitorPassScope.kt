/*
 * Declares the visitor pass presenter as scoped, with one instance per scope.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.visitor.pass.VisitorPassContract
import org.koin.dsl.ScopeSet

internal val visitorPassScope: ScopeSet.() -> Unit = {
    scoped<VisitorPassContract.Presenter>(definition = VisitorPassPresenterFactory)
}
