/*
 * Adds the create-info presenter to a Koin scope set, bound to its contract interface.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.pet.register.create_info.PetCreateInfoContract
import com.brabetix.homeservice.ui.pet.register.create_info.PetCreateInfoPresenter
import org.koin.dsl.ScopeSet

val petCreateInfoScope = { scopeSet: ScopeSet ->
    scopeSet.apply {
        // The cast sets the registered type, so callers must request the interface and not the
        // concrete class.
        scoped { PetCreateInfoPresenter(get()) as PetCreateInfoContract.Presenter }
    }

    Unit
}
