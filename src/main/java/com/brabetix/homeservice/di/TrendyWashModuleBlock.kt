/*
 * Builds the Koin module body for the TrendyWash screens. Each fragment class gets its own scope,
 * keyed by a TypeQualifier of that class. Each scope is filled by a scope-set function that
 * declares that screen's presenter. The resulting block is exposed as a Module receiver lambda, so
 * it can be passed wherever a module definition is expected.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.washingmachine.trendywash.addmoney.TrendyWashAddMoneyFragment
import com.brabetix.homeservice.ui.washingmachine.trendywash.addmoney.payment.creditcard.CreditCardFragment
import com.brabetix.homeservice.ui.washingmachine.trendywash.addmoney.payment.transfer.TransferFragment
import com.brabetix.homeservice.ui.washingmachine.trendywash.home.TrendyWashHomeFragment
import com.brabetix.homeservice.ui.washingmachine.trendywash.home.machine.TrendyWashMachineFragment
import com.brabetix.homeservice.ui.washingmachine.trendywash.login.TrendyWashLoginFragment
import com.brabetix.homeservice.ui.washingmachine.trendywash.registration.TrendyWashRegisterFragment
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier

internal object TrendyWashModuleBlock: Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.scope(TypeQualifier(TrendyWashLoginFragment::class), trendyWashLoginScope)
        module.scope(TypeQualifier(TrendyWashHomeFragment::class), trendyWashHomeScope)
        module.scope(TypeQualifier(TrendyWashMachineFragment::class), TrendyWashMachineScope)
        module.scope(TypeQualifier(TrendyWashRegisterFragment::class), TrendyWashRegisterScope)
        module.scope(TypeQualifier(TrendyWashAddMoneyFragment::class), TrendyWashAddMoneyScope)
        module.scope(TypeQualifier(CreditCardFragment::class), CreditCardScope)
        module.scope(TypeQualifier(TransferFragment::class), TransferScope)
    }

}

/**
 * A Function1 taking Module is accepted as a Module extension lambda, so the object itself serves
 * as the block.
 */
internal val trendyWashScopeDeclaration: Module.() -> Unit = TrendyWashModuleBlock
