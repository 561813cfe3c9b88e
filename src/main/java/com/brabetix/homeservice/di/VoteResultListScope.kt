/*
 * Adds a scoped result list presenter to the Koin scope set passed in, so one instance is kept per
 * scope and shared within it.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.vote.result.VoteResultListContract
import com.brabetix.homeservice.ui.vote.result.VoteResultListPresenter
import org.koin.dsl.ScopeSet

object VoteResultListScope : ((ScopeSet) -> Unit) {
    override fun invoke(module: ScopeSet) {
        module.scoped<VoteResultListContract.Presenter> { VoteResultListPresenter(get()) }
    }
}
