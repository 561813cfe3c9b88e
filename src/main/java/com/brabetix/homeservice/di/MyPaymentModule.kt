/*
 * Binds six payment screens to Koin scopes, each keyed by that screen's class through
 * TypeQualifier, so resolving from a screen's scope finds what was declared under it.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.my_payment.MyPaymentActivity
import com.brabetix.homeservice.ui.my_payment.channels.PaymentChannelsActivity
import com.brabetix.homeservice.ui.my_payment.invoice_detail.InvoiceDetailActivity
import com.brabetix.homeservice.ui.my_payment.invoices.MyInvoicesFragment
import com.brabetix.homeservice.ui.my_payment.reciept.MyRecieptFragment
import com.brabetix.homeservice.ui.my_payment.transection.MyPaymentTransectionActivity
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier

internal val myPaymentScopeDeclaration: Module.() -> Unit = {
    scope(TypeQualifier(MyPaymentActivity::class)) { MyPaymentActivityScope() }
    scope(TypeQualifier(MyInvoicesFragment::class)) { MyInvoicesDefinition(this) }
    scope(TypeQualifier(MyRecieptFragment::class)) { MyRecieptDefinition(this) }
    scope(TypeQualifier(MyPaymentTransectionActivity::class)) { MyPaymentTransectionDefinition(this) }
    scope(TypeQualifier(InvoiceDetailActivity::class)) { InvoiceDetailDefinition(this) }
    scope(TypeQualifier(PaymentChannelsActivity::class)) { PaymentChannelsDefinition(this) }
}
