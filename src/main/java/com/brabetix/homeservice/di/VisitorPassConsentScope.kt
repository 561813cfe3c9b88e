/*
 * Binds the consent presenter as scoped, so each scope instance creates it once and reuses it.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.visitor.pass.consent.VisitorPassConsentContract
import org.koin.dsl.ScopeSet

internal val visitorPassConsentScope: ScopeSet.() -> Unit = {
    scoped<VisitorPassConsentContract.Presenter>(definition = VisitorPassConsentPresenterFactory)
}
