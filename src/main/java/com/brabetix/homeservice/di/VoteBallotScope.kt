/*
 * Adds a ballot presenter to the Koin scope set it is invoked with, so each scope instance keeps
 * one presenter.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.vote.ballot.VoteBallotContract
import com.brabetix.homeservice.ui.vote.ballot.VoteBallotPresenter
import org.koin.dsl.ScopeSet

object VoteBallotScope : ((ScopeSet) -> Unit) {
    override fun invoke(module: ScopeSet) {
        module.scoped<VoteBallotContract.Presenter> { VoteBallotPresenter(get()) }
    }
}
