package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.visitor.pass.VisitorPassActivity
import com.brabetix.homeservice.ui.visitor.pass.consent.VisitorPassConsentFragment
import com.brabetix.homeservice.ui.visitor.pass.create.VisitorPassCreateContract
import com.brabetix.homeservice.ui.visitor.pass.create.VisitorPassCreateFragment
import com.brabetix.homeservice.ui.visitor.pass.create.VisitorPassCreatePresenter
import com.brabetix.homeservice.ui.visitor.pass.detail.VisitorPassDetailContract
import com.brabetix.homeservice.ui.visitor.pass.detail.VisitorPassDetailFragment
import com.brabetix.homeservice.ui.visitor.pass.detail.VisitorPassDetailPresenter
import com.brabetix.homeservice.ui.visitor.pass.home.VisitorPassHomeFragment
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Each screen of the visitor pass flow gets its own Koin scope, named after its Activity or
 * Fragment type, so these objects live and die with that screen.
 */
val visitorPassModule = module {
    scope(named<VisitorPassActivity>()) {
        // The activity parameter must be passed when this is resolved, but the view model is built
        // only from clearedFormOnSuccess.
        scoped { (activity: VisitorPassActivity) -> VisitorPassSharedViewModel(clearedFormOnSuccess) }
    }

    scope(named<VisitorPassConsentFragment>()) {
        // The user id comes from a Koin property, so that property must be set before this
        // fragment asks for its view model.
        viewModel { VisitorPassConsentViewModel(getProperty(Properties.userId), get()) }
    }

    scope(named<VisitorPassHomeFragment>()) {
        viewModel { VisitorPassHomeViewModel(get(), get()) }
    }

    scope(named<VisitorPassCreateFragment>()) {
        // Bound to the contract type, so the fragment resolves the presenter interface, not the
        // concrete class.
        scoped<VisitorPassCreateContract.Presenter> { VisitorPassCreatePresenter(get()) }
    }

    scope(named<VisitorPassDetailFragment>()) {
        scoped<VisitorPassDetailContract.Presenter> { VisitorPassDetailPresenter(get()) }
    }
}
