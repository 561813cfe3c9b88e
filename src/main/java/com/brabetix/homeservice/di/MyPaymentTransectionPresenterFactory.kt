/*
 * Produces the payment transaction presenter the first time its Koin scope resolves it.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.my_payment.transection.MyPaymentTransectionContract
import com.brabetix.homeservice.ui.my_payment.transection.MyPaymentTransectionPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MyPaymentTransectionPresenterFactory : Function2<Scope, DefinitionParameters, MyPaymentTransectionContract.Presenter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MyPaymentTransectionContract.Presenter {
        // The only constructor argument is fetched from that scope, with its type inferred from
        // the constructor and no qualifier, so the lookup fails unless a matching unqualified
        // definition is visible there.
        return MyPaymentTransectionPresenter(
            scope.get(null, null)
        )
    }
}
