/*
 * Registers the payment channels presenter as a Koin scoped binding, so each scope keeps one
 * instance built by PaymentChannelsPresenterFactory.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.my_payment.channels.PaymentChannelsContract
import org.koin.dsl.ScopeSet

internal object PaymentChannelsDefinition : Function1<ScopeSet, Unit> {
    override fun invoke(receiver: ScopeSet) {
        receiver.scoped<PaymentChannelsContract.Presenter>(null, definition = PaymentChannelsPresenterFactory)
    }
}
