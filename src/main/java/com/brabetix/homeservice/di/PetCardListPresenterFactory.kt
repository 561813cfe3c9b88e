/*
 * Builds a card-list presenter from a Koin scope and exposes it only as its contract interface.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.pet.cardList.PetCardListContract
import com.brabetix.homeservice.ui.pet.cardList.PetCardListPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * scope.get() resolves the presenter's single constructor dependency by its inferred type.
 */
val PetCardListPresenterFactory = {
    scope: Scope, parameters: DefinitionParameters -> PetCardListPresenter(scope.get()) as PetCardListContract.Presenter
}
