/*
 * Loads the vaccine master list from the pet repository and hands it to the attached view. fetch
 * only delegates to getMasterVaccinesList. The type and breed fields start as empty objects and
 * lists and are filled or replaced only by callers, since nothing here writes them.
 */
package com.brabetix.homeservice.ui.pet.register.create_info

import com.brabetix.homeservice.data.repository.pet.PetRepository
import com.brabetix.homeservice.model.api.pet.PetSetting
import com.brabetix.homeservice.model.api.pet.PetVaccinesSetting
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class PetCreateInfoPresenter(val repository: PetRepository) : BasePresenterImpl<PetCreateInfoContract.View>(),
    PetCreateInfoContract.Presenter {


    override var typeOther: PetSetting.PetTypeList = PetSetting.PetTypeList()
    override var breedOther: PetSetting.PetTypeList.PetBreedList =
        PetSetting.PetTypeList.PetBreedList()

    override var vaccineOther: PetVaccinesSetting = PetVaccinesSetting()

    override var typeStartMaster: ArrayList<PetSetting.PetTypeList> = arrayListOf()

    override var typeOtherMaster: ArrayList<PetSetting.PetTypeList> = arrayListOf()

    override var vaccinesMaster: ArrayList<PetVaccinesSetting> = arrayListOf()

    override fun init() {

    }

    override fun fetch() {

        getMasterVaccinesList()

    }

    override fun getMasterVaccinesList() {

        // Only a response whose code is "OK" updates vaccinesMaster and the view; any other code
        // is dropped without notice, while a request error is turned into a message by
        // showHttpError. Both view calls are skipped when mView is null.
        observe(repository.getPetVaccineSetting())
            .subscribe({
                if (it.code == "OK") {
                    vaccinesMaster = it.data as ArrayList<PetVaccinesSetting>
                    mView?.bindVaccinesData(vaccinesMaster)
                }
            }, {
                mView?.showError(showHttpError(it))

            })
    }

    override fun start() {

    }

    override fun destroy() {

    }
}
