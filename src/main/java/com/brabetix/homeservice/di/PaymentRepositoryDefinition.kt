/*
 * Builds the PaymentRepository for Koin by wrapping one dependency resolved from the current scope
 * in PaymentRepositoryImpl.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.payment.PaymentRepository
import com.brabetix.homeservice.data.repository.payment.PaymentRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PaymentRepositoryDefinition : Function2<Scope, DefinitionParameters, PaymentRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PaymentRepository {
        // The requested type is inferred from PaymentRepositoryImpl's constructor parameter, so
        // Koin must hold a definition for it.
        return PaymentRepositoryImpl(scope.get())
    }
}
