/*
 * Registers the pet register presenter in a Koin scope set, bound to its contract interface.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.pet.register.PetRegisterContract
import com.brabetix.homeservice.ui.pet.register.PetRegisterPresenter
import org.koin.dsl.ScopeSet

/**
 * Modifies the given set in place and returns Unit, so callers get nothing back.
 */
val petRegisterScope = { scopeSet: ScopeSet ->
    scopeSet.apply {
        scoped { PetRegisterPresenter(get()) as PetRegisterContract.Presenter }
    }

    Unit
}
