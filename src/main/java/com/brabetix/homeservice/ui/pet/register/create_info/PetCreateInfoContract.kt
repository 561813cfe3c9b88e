/*
 * Declares a presenter and view pair: the presenter keeps master lists and placeholder "other"
 * entries for pet types, breeds and vaccines and starts loading through fetch, while the view
 * switches a loading state on and off and receives the loaded vaccine list.
 */
package com.brabetix.homeservice.ui.pet.register.create_info

import com.brabetix.homeservice.model.api.pet.PetSetting
import com.brabetix.homeservice.model.api.pet.PetVaccinesSetting
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface PetCreateInfoContract {

    interface Presenter: BasePresenter<View> {
        var typeOther : PetSetting.PetTypeList
        var breedOther : PetSetting.PetTypeList.PetBreedList
        var vaccineOther : PetVaccinesSetting
        var typeStartMaster: ArrayList<PetSetting.PetTypeList>
        var typeOtherMaster: ArrayList<PetSetting.PetTypeList>
        var vaccinesMaster: ArrayList<PetVaccinesSetting>
        fun fetch()
        fun getMasterVaccinesList()
        fun init()
    }

    interface View: BaseView {
        fun showLoading()
        fun hideLoading()
        fun bindVaccinesData(data: ArrayList<PetVaccinesSetting>)

    }
}
