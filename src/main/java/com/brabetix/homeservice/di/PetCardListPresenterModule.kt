/*
 * Registers the card-list presenter in a Koin scope set, bound to its contract interface.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.pet.cardList.PetCardListContract
import com.brabetix.homeservice.ui.pet.cardList.PetCardListPresenter
import org.koin.dsl.ScopeSet

val petCardListScope = { scopeSet: ScopeSet ->
    scopeSet.apply {
        // scoped gives one presenter per live scope, and the cast makes lookups use the interface
        // type.
        scoped { PetCardListPresenter(get()) as PetCardListContract.Presenter }
    }

    Unit
}
