/*
 * Registers the e-payment presenter as scoped, so each scope reuses one instance, which the
 * factory creates on first request with that scope as receiver.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.epayment.dialog.BookingEPaymentContract
import org.koin.dsl.ScopeSet

internal object BookingEPaymentScopeDefinition: (ScopeSet) -> Unit {
    override fun invoke(scopeSet: ScopeSet) {
        scopeSet.scoped<BookingEPaymentContract.Presenter> { parameters -> BookingEPaymentPresenterFactory(this, parameters) }
    }
}
