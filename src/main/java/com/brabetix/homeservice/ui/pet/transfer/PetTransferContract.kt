/*
 * Defines the calls between the pet transfer screen and its presenter. The view reports loading
 * and completion, and the presenter holds the unit id and the pet ids to move.
 */
package com.brabetix.homeservice.ui.pet.transfer

import com.brabetix.homeservice.model.api.pet.PetMove
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface PetTransferContract {
    interface View : BaseView {
        fun movePetComplete()
        fun showLoading()
        fun hideLoading()
    }

    interface Presenter : BasePresenter<View> {
        var unitId: String
        var petMoveList: PetMove

        fun init(unitId: String)
        fun movePet()
    }
}
