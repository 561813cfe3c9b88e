/*
 * Registers the pet transfer presenter in a Koin scope set under its contract interface.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.pet.transfer.PetTransferContract
import com.brabetix.homeservice.ui.pet.transfer.PetTransferPresenter
import org.koin.dsl.ScopeSet

val petTransferScope = { scopeSet: ScopeSet ->
    scopeSet.apply {
        // scoped gives one presenter per live scope, and the cast binds it to the interface type.
        scoped { PetTransferPresenter(get()) as PetTransferContract.Presenter }
    }

    Unit
}
