/*
 * Creates the main visitor pass presenter for Koin, building it with the VisitorPassRepository
 * found through the calling scope.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.data.repository.visitor.pass.VisitorPassRepository
import com.brabetix.homeservice.ui.visitor.pass.VisitorPassContract
import com.brabetix.homeservice.ui.visitor.pass.VisitorPassPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VisitorPassPresenterFactory : (Scope, DefinitionParameters) -> VisitorPassContract.Presenter {
    /**
     * Parameters given at lookup are never read.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): VisitorPassContract.Presenter =
        VisitorPassPresenter(scope.get<VisitorPassRepository>())
}
