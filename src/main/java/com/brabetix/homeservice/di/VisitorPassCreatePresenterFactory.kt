/*
 * Creates the visitor pass create presenter for Koin, resolving VisitorPassRepository through the
 * requesting scope and handing it to the constructor.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.visitor.pass.VisitorPassRepository
import com.brabetix.homeservice.ui.visitor.pass.create.VisitorPassCreateContract
import com.brabetix.homeservice.ui.visitor.pass.create.VisitorPassCreatePresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VisitorPassCreatePresenterFactory : (Scope, DefinitionParameters) -> VisitorPassCreateContract.Presenter {
    /**
     * Ignores lookup parameters, and resolution fails if no repository binding is reachable from
     * this scope.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): VisitorPassCreateContract.Presenter =
        VisitorPassCreatePresenter(scope.get<VisitorPassRepository>())
}
