/*
 * Pairs the card list screen with its presenter. The presenter receives the unit id through init,
 * loads data through fetch, and answers through bindData or comparePetList.
 */
package com.brabetix.homeservice.ui.pet.cardList

import com.brabetix.homeservice.model.api.pet.PetList
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface PetCardListContract {

    interface View : BaseView {
        fun bindData(data: ArrayList<PetList>)
        fun comparePetList(petUnitSelect:ArrayList<PetList>,petUnitAll:ArrayList<PetList>)

        fun showLoading()
        fun hideLoading()
    }

    interface Presenter : BasePresenter<View> {
        fun fetch(mode: Boolean)
        fun init(unitId: String)
        var unitId: String
    }
}
