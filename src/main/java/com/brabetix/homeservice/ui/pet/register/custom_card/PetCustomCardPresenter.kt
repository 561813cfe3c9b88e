/*
 * Keeps the pet id string that the fragment hands to init in unitId, beside the PetRepository
 * given through its constructor; the fragment's Next button calls createPet here.
 */
package com.brabetix.homeservice.ui.pet.register.custom_card

import com.brabetix.homeservice.data.repository.pet.PetRepository
import com.brabetix.homeservice.ui.base.BasePresenterImpl

class PetCustomCardPresenter(val repository: PetRepository): BasePresenterImpl<PetCustomCardContract.View>(),
    PetCustomCardContract.Presenter {

    private var unitId = ""


    override fun destroy() {
    }

    override fun init(unitId: String) {
        this.unitId = unitId
    }

    override fun start() {
    }

    override fun fetch() {
    }

    override fun createPet() {
    }
}
