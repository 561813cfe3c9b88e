/*
 * A Koin definition written as a function object. Invoking it on a ScopeSet adds a scoped
 * LoginContract.Presenter, so each scope instance keeps and reuses one community login presenter.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.forum.login.LoginContract
import org.koin.dsl.ScopeSet

/**
 * Applied to a ScopeSet, this registers the community login presenter inside whichever scope calls
 * it.
 */
internal object CommunityLoginPresenterDefinition : (ScopeSet) -> Unit {
    override fun invoke(scopeSet: ScopeSet) {
        // The factory object supplies the definition in place of a lambda.
        scopeSet.scoped<LoginContract.Presenter>(definition = CommunityLoginPresenterFactory)
    }
}
