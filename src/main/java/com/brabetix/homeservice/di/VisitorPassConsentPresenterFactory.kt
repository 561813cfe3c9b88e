/*
 * Gives Koin a function that creates the visitor pass consent presenter, taking its
 * VisitorPassRepository from the scope doing the lookup.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.visitor.pass.VisitorPassRepository
import com.brabetix.homeservice.ui.visitor.pass.consent.VisitorPassConsentContract
import com.brabetix.homeservice.ui.visitor.pass.consent.VisitorPassConsentPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VisitorPassConsentPresenterFactory : (Scope, DefinitionParameters) -> VisitorPassConsentContract.Presenter {
    /**
     * Any parameters passed at lookup are ignored, so the repository always comes from the scope.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): VisitorPassConsentContract.Presenter =
        VisitorPassConsentPresenter(scope.get<VisitorPassRepository>())
}
