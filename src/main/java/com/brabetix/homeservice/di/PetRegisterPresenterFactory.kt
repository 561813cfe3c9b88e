/*
 * Builds a pet register presenter from a Koin scope and returns it as its contract interface.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.pet.register.PetRegisterContract
import com.brabetix.homeservice.ui.pet.register.PetRegisterPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * scope.get() resolves the constructor dependency, and it fails if the scope cannot supply it.
 */
val PetRegisterPresenterFactory =
    { scope: Scope, parameters: DefinitionParameters -> PetRegisterPresenter(scope.get()) as PetRegisterContract.Presenter }
