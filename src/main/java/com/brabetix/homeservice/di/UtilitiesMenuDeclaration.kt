/*
 * Registers the utilities menu presenter contract as scoped, built by
 * UtilitiesMenuPresenterDefinition.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.utilities_bill.UtilitiesMenuContract
import org.koin.dsl.ScopeSet

internal object UtilitiesMenuDeclaration : Function1<ScopeSet, Unit> {
    override fun invoke(scopeSet: ScopeSet) {
        scopeSet.scoped<UtilitiesMenuContract.Presenter>(definition = UtilitiesMenuPresenterDefinition)
    }
}
