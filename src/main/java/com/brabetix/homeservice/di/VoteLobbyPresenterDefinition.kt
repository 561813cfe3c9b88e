/*
 * Acts as a Koin definition function: given a scope, it builds a new lobby presenter around the
 * vote repository resolved from that scope.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.vote.VoteRepository
import com.brabetix.homeservice.ui.vote.lobby.VoteLobbyContract
import com.brabetix.homeservice.ui.vote.lobby.VoteLobbyPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object VoteLobbyPresenterDefinition : ((Scope, DefinitionParameters) -> VoteLobbyContract.Presenter) {
    /**
     * The definition parameters are never read, so every call yields the same kind of presenter
     * whatever is passed.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VoteLobbyContract.Presenter {
        val repository = scope.get<VoteRepository>()
        return VoteLobbyPresenter(repository)
    }

}
