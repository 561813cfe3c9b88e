/*
 * Koin definition that builds a PetEditPresenter, with get() resolving its one constructor
 * argument by type.
 */
package com.brabetix.homeservice.di

import com.brabetix.homeservice.ui.pet.edit.PetEditContract
import com.brabetix.homeservice.ui.pet.edit.PetEditPresenter
import org.koin.core.definition.Definition

internal val petEditPresenterDefinition: Definition<PetEditContract.Presenter> = {
    PetEditPresenter(get())
}
