/*
 * Binds the receipt presenter per Koin scope, so one instance from MyRecieptPresenterFactory is
 * shared inside each scope.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.my_payment.reciept.MyRecieptContract
import org.koin.dsl.ScopeSet

internal object MyRecieptDefinition : Function1<ScopeSet, Unit> {
    override fun invoke(receiver: ScopeSet) {
        receiver.scoped<MyRecieptContract.Presenter>(null, definition = MyRecieptPresenterFactory)
    }
}
