/*
 * Koin definition that creates the private chat repository from two dependencies resolved in the
 * calling scope.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.chat.firebase.ChatPrivateRepository
import com.brabetix.homeservice.data.repository.chat.firebase.ChatPrivateRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChatPrivateRepositoryDefinition : Function2<Scope, DefinitionParameters, ChatPrivateRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChatPrivateRepository {
        // Arguments follow the constructor's order, and each get() infers its own type from the
        // parameter it fills.
        return ChatPrivateRepositoryImpl(scope.get(), scope.get())
    }
}
