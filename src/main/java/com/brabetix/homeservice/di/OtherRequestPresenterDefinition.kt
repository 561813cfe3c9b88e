/*
 * Constructs an OtherRequestPresenter with one dependency looked up by type.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.other_service.request_service.OtherRequestContract
import com.brabetix.homeservice.ui.other_service.request_service.OtherRequestPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * As a Scope extension, get() resolves against the scope holding this definition; the parameters
 * holder is never read.
 */
internal val OtherRequestPresenterDefinition: Scope.(parametersHolder: DefinitionParameters) -> OtherRequestContract.Presenter = {
    OtherRequestPresenter(get())
}
