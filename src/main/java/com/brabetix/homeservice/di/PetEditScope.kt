/*
 * Registers the pet edit presenter as scoped, so each scope instance keeps one presenter.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.pet.edit.PetEditContract
import org.koin.dsl.ScopeSet

internal val petEditScope: ScopeSet.() -> Unit = {
    scoped<PetEditContract.Presenter>(definition = petEditPresenterDefinition)
}
