/*
 * Koin definition that builds the visitor pass repository from one dependency resolved in the
 * calling scope.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.visitor.pass.VisitorPassRepository
import com.brabetix.homeservice.data.repository.visitor.pass.VisitorPassRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VisitorPassRepositoryDefinition : Function2<Scope, DefinitionParameters, VisitorPassRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VisitorPassRepository {
        // The argument's type is inferred from the constructor parameter it fills.
        return VisitorPassRepositoryImpl(scope.get())
    }
}
