/*
 * Builds a pet detail presenter from a Koin scope, typed as its contract interface.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.pet.detail.PetDetailContract
import com.brabetix.homeservice.ui.pet.detail.PetDetailPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Its single dependency is resolved through scope.get() by the constructor's parameter type.
 */
val PetDetailPresenterFactory = {
    scope: Scope, parameters: DefinitionParameters -> PetDetailPresenter(scope.get()) as PetDetailContract.Presenter
}
