/*
 * Constructs the receipt presenter when its Koin scope first requests it.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.my_payment.reciept.MyRecieptContract
import com.brabetix.homeservice.ui.my_payment.reciept.MyRecieptPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MyRecieptPresenterFactory : Function2<Scope, DefinitionParameters, MyRecieptContract.Presenter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MyRecieptContract.Presenter {
        // The single constructor argument is resolved from the same scope, with its type inferred
        // from the constructor; a missing unqualified definition makes Koin throw here.
        return MyRecieptPresenter(
            scope.get(null, null)
        )
    }
}
