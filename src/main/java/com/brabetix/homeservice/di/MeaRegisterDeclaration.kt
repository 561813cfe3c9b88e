/*
 * Registers the MEA register presenter as scoped, so each scope creates one instance through
 * MeaRegisterPresenterDefinition and reuses it.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.utilities_bill.mea.register.MeaRegisterContract
import org.koin.dsl.ScopeSet

internal object MeaRegisterDeclaration : Function1<ScopeSet, Unit> {
    override fun invoke(scopeSet: ScopeSet) {
        scopeSet.scoped<MeaRegisterContract.Presenter>(definition = MeaRegisterPresenterDefinition)
    }
}
