/*
 * Constructs an OtherServicePresenter with one dependency looked up by type.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.other_service.otherservice.OtherServiceContract
import com.brabetix.homeservice.ui.other_service.otherservice.OtherServicePresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * As a Scope extension, get() resolves against the scope holding this definition; the parameters
 * holder is never read.
 */
internal val OtherServicePresenterDefinition: Scope.(parametersHolder: DefinitionParameters) -> OtherServiceContract.Presenter = {
    OtherServicePresenter(get())
}
