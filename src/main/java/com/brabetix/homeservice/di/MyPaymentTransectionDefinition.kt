/*
 * Registers the payment transaction presenter as a scoped Koin binding, so repeated lookups within
 * one scope reuse what MyPaymentTransectionPresenterFactory built.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.my_payment.transection.MyPaymentTransectionContract
import org.koin.dsl.ScopeSet

internal object MyPaymentTransectionDefinition : Function1<ScopeSet, Unit> {
    override fun invoke(receiver: ScopeSet) {
        receiver.scoped<MyPaymentTransectionContract.Presenter>(null, definition = MyPaymentTransectionPresenterFactory)
    }
}
