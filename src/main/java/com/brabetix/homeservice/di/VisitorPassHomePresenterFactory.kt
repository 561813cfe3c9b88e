/*
 * Produces the visitor pass home presenter on demand, pulling VisitorPassRepository from whichever
 * scope invokes the factory.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.visitor.pass.VisitorPassRepository
import com.brabetix.homeservice.ui.visitor.pass.home.VisitorPassHomeContract
import com.brabetix.homeservice.ui.visitor.pass.home.VisitorPassHomePresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VisitorPassHomePresenterFactory : (Scope, DefinitionParameters) -> VisitorPassHomeContract.Presenter {
    /**
     * The DefinitionParameters argument is unused, so callers cannot supply a different
     * repository.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): VisitorPassHomeContract.Presenter =
        VisitorPassHomePresenter(scope.get<VisitorPassRepository>())
}
