/*
 * Koin definition that creates the Akuvox visitor repository from two dependencies looked up in
 * the calling scope.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.visitor.akuvox.AkuvoxRepository
import com.brabetix.homeservice.data.repository.visitor.akuvox.AkuvoxRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AkuvoxRepositoryDefinition : Function2<Scope, DefinitionParameters, AkuvoxRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AkuvoxRepository {
        // Each get() takes its type from the constructor parameter it fills, so both types must be
        // declared in the scope.
        return AkuvoxRepositoryImpl(scope.get(), scope.get())
    }
}
