/*
 * Fetches pet lists from the repository and hands them to the view, showing the loading indicator
 * before each request and hiding it on success or error. init must run before fetch(true), because
 * reading the lateinit unitId earlier throws. A unit fetch keeps its result in petListUnitSelect
 * and binds it. A full fetch keeps its result in petListUnitAll and passes both lists to
 * comparePetList, so the unit fetch should finish first.
 */
package com.brabetix.homeservice.ui.pet.cardList

import com.brabetix.homeservice.data.repository.pet.PetRepository
import com.brabetix.homeservice.model.api.pet.PetList
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class PetCardListPresenter (val repository: PetRepository):BasePresenterImpl<PetCardListContract.View>(),
    PetCardListContract.Presenter {

    override lateinit var unitId: String
    private var petListUnitSelect= arrayListOf<PetList>()
    private var petListUnitAll= arrayListOf<PetList>()

    override fun init(unitId: String) {
        this.unitId=unitId
    }

    // mode = true loads the pets of the current unit, otherwise all pets are loaded and compared
    override fun fetch(mode: Boolean) {
        val unitIdNew=if(mode){unitId}else{""}
        mView?.showLoading()
        repository.getPetList(unitIdNew).observe().subscribe(
            {
                mView?.hideLoading()
                // A non-OK response in unit mode is not treated as the all-pets list.
                if(it.code=="OK"&&mode){
                    petListUnitSelect = it.data as ArrayList<PetList>
                    mView?.bindData(petListUnitSelect)
                }
                else if(!mode) {
                    petListUnitAll=it.data as ArrayList<PetList>
                    // petListUnitSelect is still an empty list here if no unit fetch has succeeded
                    // yet.
                    mView?.comparePetList(petListUnitSelect,petListUnitAll)
                }
            },{
                mView?.hideLoading()
                mView?.showError(it.showHttpError())
            }
        )
    }

    override fun start() {}

    override fun destroy() {}

}
