/*
 * Builds the payment channels presenter for its Koin scope on first resolution.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.my_payment.channels.PaymentChannelsContract
import com.brabetix.homeservice.ui.my_payment.channels.PaymentChannelsPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PaymentChannelsPresenterFactory : Function2<Scope, DefinitionParameters, PaymentChannelsContract.Presenter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PaymentChannelsContract.Presenter {
        // Its one constructor argument comes from that scope, with its type inferred from the
        // constructor, and the lookup throws when no unqualified definition matches.
        return PaymentChannelsPresenter(
            scope.get(null, null)
        )
    }
}
