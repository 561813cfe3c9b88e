/*
 * Binds the MEA settings presenter contract to a scoped instance produced by
 * MeaSettingPresenterDefinition.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.utilities_bill.mea.setting.MeaSettingContract
import org.koin.dsl.ScopeSet

internal object MeaSettingDeclaration : Function1<ScopeSet, Unit> {
    override fun invoke(scopeSet: ScopeSet) {
        scopeSet.scoped<MeaSettingContract.Presenter>(definition = MeaSettingPresenterDefinition)
    }
}
