/*
 * Registers the MEA main screen presenter under its contract type, delegating construction to
 * MeaMainPresenterDefinition.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.utilities_bill.mea.MeaMainContract
import org.koin.dsl.ScopeSet

internal object MeaMainDeclaration : Function1<ScopeSet, Unit> {
    override fun invoke(scopeSet: ScopeSet) {
        scopeSet.scoped<MeaMainContract.Presenter>(definition = MeaMainPresenterDefinition)
    }
}
