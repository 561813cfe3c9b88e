/*
 * Creates the invoices list presenter for a Koin scope on its first lookup.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.my_payment.invoices.MyInvoicesContract
import com.brabetix.homeservice.ui.my_payment.invoices.MyInvoicesPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MyInvoicesPresenterFactory : Function2<Scope, DefinitionParameters, MyInvoicesContract.Presenter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MyInvoicesContract.Presenter {
        // The one constructor argument comes from the calling scope, with its type inferred from
        // the constructor; the lookup throws when nothing unqualified matches.
        return MyInvoicesPresenter(
            scope.get(null, null)
        )
    }
}
