/*
 * Builds the invoice detail presenter when its Koin scope first asks for it.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.my_payment.invoice_detail.InvoiceDetailContract
import com.brabetix.homeservice.ui.my_payment.invoice_detail.InvoiceDetailPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InvoiceDetailPresenterFactory : Function2<Scope, DefinitionParameters, InvoiceDetailContract.Presenter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): InvoiceDetailContract.Presenter {
        // The single constructor argument is resolved from the same scope, with its type inferred
        // from the constructor; Koin throws if no unqualified match is registered.
        return InvoiceDetailPresenter(
            scope.get(null, null)
        )
    }
}
