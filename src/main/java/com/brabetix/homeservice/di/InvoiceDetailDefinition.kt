/*
 * Registers the invoice detail presenter as a Koin scoped binding with no qualifier, so each scope
 * builds one instance through InvoiceDetailPresenterFactory.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.my_payment.invoice_detail.InvoiceDetailContract
import org.koin.dsl.ScopeSet

internal object InvoiceDetailDefinition : Function1<ScopeSet, Unit> {
    override fun invoke(receiver: ScopeSet) {
        receiver.scoped<InvoiceDetailContract.Presenter>(null, definition = InvoiceDetailPresenterFactory)
    }
}
