/*
 * Registers the custom-card presenter in a Koin scope set under its contract interface.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.pet.register.custom_card.PetCustomCardContract
import com.brabetix.homeservice.ui.pet.register.custom_card.PetCustomCardPresenter
import org.koin.dsl.ScopeSet

val petCustomCardScope = { scopeSet: ScopeSet ->
    scopeSet.apply {
        // scoped keeps one instance per scope, which is dropped when that scope closes.
        scoped { PetCustomCardPresenter(get()) as PetCustomCardContract.Presenter }
    }

    Unit
}
