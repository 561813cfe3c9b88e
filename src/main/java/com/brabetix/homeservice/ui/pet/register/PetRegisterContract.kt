/*
 * Pairs the registration view's callbacks (binding the pager, loading and completion) with a
 * presenter that holds the setting, draft, images and ids its calls use.
 */
package com.brabetix.homeservice.ui.pet.register

import com.brabetix.homeservice.model.api.pet.PetCreate
import com.brabetix.homeservice.model.api.pet.PetSetting
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface PetRegisterContract {
    interface View: BaseView {
        fun bindDataOnViewPager(data: PetSetting)
        fun showLoading()
        fun hideLoading()
        fun createComplete()
    }

    interface Presenter: BasePresenter<View> {
        var petSetting: PetSetting
        var mCreatePet: PetCreate
        /**
         * Each pair is a file path and the bytes to upload for it.
         */
        var imageToUpload: List<Pair<String, ByteArray>>
        var unitId: String
        var menuId: String

        fun init(unitId: String, menuId: String)
        fun fetch()
        fun createPet()
        fun uploadImage(images: List<Pair<String, ByteArray>>)
    }
}
