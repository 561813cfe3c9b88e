package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.vote.ballot.VoteBallotActivity
import com.brabetix.homeservice.ui.vote.ballot.VoteBallotContract
import com.brabetix.homeservice.ui.vote.ballot.VoteBallotPresenter
import com.brabetix.homeservice.ui.vote.lobby.VoteLobbyActivity
import com.brabetix.homeservice.ui.vote.lobby.VoteLobbyContract
import com.brabetix.homeservice.ui.vote.lobby.VoteLobbyPresenter
import com.brabetix.homeservice.ui.vote.meeting.VoteMeetingActivity
import com.brabetix.homeservice.ui.vote.meeting.VoteMeetingContract
import com.brabetix.homeservice.ui.vote.meeting.VoteMeetingPresenter
import com.brabetix.homeservice.ui.vote.result.VoteResultListActivity
import com.brabetix.homeservice.ui.vote.result.VoteResultListContract
import com.brabetix.homeservice.ui.vote.result.VoteResultListPresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

// Each voting screen gets its own scope holding its presenter.
val voteModule = module {
    // The scope is keyed by the activity type, so the activity must open a scope with this
    // qualifier, or the presenter cannot be resolved. Scoped instances live until that scope
    // closes, one presenter per scope.
    scope(named<VoteMeetingActivity>()) {
        // The constructor dependency comes from whatever single binding of that type the loaded
        // modules provide; two matching definitions would make the lookup ambiguous.
        scoped<VoteMeetingContract.Presenter> { VoteMeetingPresenter(get()) }
    }
    scope(named<VoteBallotActivity>()) {
        scoped<VoteBallotContract.Presenter> { VoteBallotPresenter(get()) }
    }
    scope(named<VoteResultListActivity>()) {
        scoped<VoteResultListContract.Presenter> { VoteResultListPresenter(get()) }
    }
    scope(named<VoteLobbyActivity>()) {
        scoped<VoteLobbyContract.Presenter> { VoteLobbyPresenter(get()) }
    }
}
