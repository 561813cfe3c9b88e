/*
 * Binds the invoices list presenter in a Koin scope, with one instance per scope created by
 * MyInvoicesPresenterFactory.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.my_payment.invoices.MyInvoicesContract
import org.koin.dsl.ScopeSet

internal object MyInvoicesDefinition : Function1<ScopeSet, Unit> {
    override fun invoke(receiver: ScopeSet) {
        receiver.scoped<MyInvoicesContract.Presenter>(null, definition = MyInvoicesPresenterFactory)
    }
}
