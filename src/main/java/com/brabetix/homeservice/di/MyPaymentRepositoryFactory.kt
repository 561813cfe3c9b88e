/*
 * Creates MyPaymentRepository for the Koin container: invoke resolves MyPaymentService from the
 * scope and hands it to the MyPaymentRepositoryImpl constructor.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.auth.MyPaymentService
import com.brabetix.homeservice.data.repository.my_payment.MyPaymentRepository
import com.brabetix.homeservice.data.repository.my_payment.MyPaymentRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MyPaymentRepositoryFactory : Function2<Scope, DefinitionParameters, MyPaymentRepository> {
    /**
     * Only the scope is read, and any definition parameters passed by the caller are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MyPaymentRepository = MyPaymentRepositoryImpl(
        scope.get<MyPaymentService>()
    )
}
