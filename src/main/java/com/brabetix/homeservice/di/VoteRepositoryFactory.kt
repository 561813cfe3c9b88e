/*
 * Turns the VoteService resolved from the scope into a VoteRepositoryImpl for Koin, returned as
 * VoteRepository so consumers see only the interface.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.network.auth.VoteService
import com.brabetix.homeservice.data.repository.vote.VoteRepository
import com.brabetix.homeservice.data.repository.vote.VoteRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VoteRepositoryFactory : Function2<Scope, DefinitionParameters, VoteRepository> {
    /**
     * VoteService must be registered in Koin for this to succeed.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VoteRepository = VoteRepositoryImpl(
        scope.get<VoteService>()
    )
}
