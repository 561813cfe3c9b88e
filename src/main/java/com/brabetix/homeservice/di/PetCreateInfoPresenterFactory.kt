/*
 * Builds a create-info presenter from a Koin scope, returning it typed as its contract interface.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.pet.register.create_info.PetCreateInfoContract
import com.brabetix.homeservice.ui.pet.register.create_info.PetCreateInfoPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The constructor dependency comes from scope.get(), which fails if the scope has no matching
 * definition.
 */
val PetCreateInfoPresenterFactory = {
    scope: Scope, parameters: DefinitionParameters -> PetCreateInfoPresenter(scope.get()) as PetCreateInfoContract.Presenter
}
