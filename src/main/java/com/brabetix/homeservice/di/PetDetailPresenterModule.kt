/*
 * Adds the pet detail presenter to a Koin scope set as its contract interface.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.pet.detail.PetDetailContract
import com.brabetix.homeservice.ui.pet.detail.PetDetailPresenter
import org.koin.dsl.ScopeSet

val petDetailScope = { scopeSet: ScopeSet ->
    scopeSet.apply {
        // One presenter exists per scope instance, and it is looked up by interface type.
        scoped { PetDetailPresenter(get()) as PetDetailContract.Presenter }
    }

    Unit
}
