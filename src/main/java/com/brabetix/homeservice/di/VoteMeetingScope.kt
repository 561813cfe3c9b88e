/*
 * Adds a meeting presenter to the Koin scope set it is invoked with; get() resolves its
 * constructor argument from that same scope.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.vote.meeting.VoteMeetingContract
import com.brabetix.homeservice.ui.vote.meeting.VoteMeetingPresenter
import org.koin.dsl.ScopeSet

object VoteMeetingScope : ((ScopeSet) -> Unit) {
    override fun invoke(module: ScopeSet) {
        module.scoped<VoteMeetingContract.Presenter> { VoteMeetingPresenter(get()) }
    }
}
