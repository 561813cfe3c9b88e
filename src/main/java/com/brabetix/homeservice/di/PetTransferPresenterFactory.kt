/*
 * Builds a pet transfer presenter from a Koin scope, exposing it only as its contract interface.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.pet.transfer.PetTransferContract
import com.brabetix.homeservice.ui.pet.transfer.PetTransferPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The presenter's single constructor argument is resolved by type through scope.get().
 */
val PetTransferPresenterFactory =
    { scope: Scope, parameters: DefinitionParameters -> PetTransferPresenter(scope.get()) as PetTransferContract.Presenter }
