/*
 * Koin definition that creates the smart move repository and exposes it through its interface.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.smart_move.SmartMoveRepository
import com.brabetix.homeservice.data.repository.smart_move.SmartMoveRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SmartMoveRepositoryDefinition : Function2<Scope, DefinitionParameters, SmartMoveRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SmartMoveRepository {
        // The one constructor argument is looked up in the scope by the parameter's declared type.
        return SmartMoveRepositoryImpl(scope.get())
    }
}
