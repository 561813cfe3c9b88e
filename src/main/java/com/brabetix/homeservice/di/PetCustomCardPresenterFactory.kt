/*
 * Builds a custom-card presenter from a Koin scope and exposes it only as its contract interface.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.pet.register.custom_card.PetCustomCardContract
import com.brabetix.homeservice.ui.pet.register.custom_card.PetCustomCardPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * scope.get() supplies the presenter's one constructor argument, inferring the needed type from
 * that argument.
 */
val PetCustomCardPresenterFactory = {
    scope: Scope, parameters: DefinitionParameters -> PetCustomCardPresenter(scope.get()) as PetCustomCardContract.Presenter
}
