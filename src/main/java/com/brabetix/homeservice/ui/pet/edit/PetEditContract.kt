/*
 * Splits pet editing into two sides. The view only shows loading, settings and completion. The
 * presenter keeps the ids, the loaded settings and the pet being edited, and it performs fetch,
 * update and delete. The form's values reach the presenter as arguments from the view.
 */
package com.brabetix.homeservice.ui.pet.edit

import com.brabetix.homeservice.model.api.pet.PetCreate
import com.brabetix.homeservice.model.api.pet.PetDetail
import com.brabetix.homeservice.model.api.pet.PetSetting
import com.brabetix.homeservice.model.api.pet.PetUpdate
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

/**
 * Contract between the pet edit screen and its presenter: the information, the card colour and
 * the deletion of one pet of a unit.
 */
interface PetEditContract {

    interface View : BaseView {
        fun showLoading()
        fun hideLoading()
        /**
         * Called with the pet settings (types, breeds, sexes, card colours) once they are loaded.
         */
        fun bindData(data: PetSetting)
        fun updateComplete()
        fun deleteComplete()
    }

    interface Presenter : BasePresenter<View> {
        var petSetting: PetSetting
        var mPetDetail: PetDetail
        var mPetCardColor: PetUpdate.CardColor
        var mPetInfo: PetUpdate.Information

        /**
         * Stores the ids and the pet passed to the edit screen; the screen calls it before fetch.
         */
        fun init(unitId: String, petId: String, menuId: String, petDetail: PetDetail)
        fun fetch()
        fun deletePet()
        /**
         * Copies the edited form into the update body, then uploads the images (if any) and
         * updates the pet.
         */
        fun bindInfoForUpdate(petInfo: PetCreate, images: List<Pair<String, ByteArray>>)
        fun uploadImage(images: List<Pair<String, ByteArray>>)
        fun updatePet()
        /**
         * Takes the chosen card colour id; the screen passes an empty string when there is neither
         * a choice nor a current colour.
         */
        fun updateCardColor(cardColor: String)
        fun updateInfoForDisplay()
    }
}
