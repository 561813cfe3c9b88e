/*
 * Stores the unit id from init, and start then runs fetch. The fragment calls init before start,
 * so mUnitId is already set by then. The repository comes in through the constructor.
 */
package com.brabetix.homeservice.ui.cleaning.air.category

import com.brabetix.homeservice.data.repository.cleaning.CleaningRepository
import com.brabetix.homeservice.ui.base.BasePresenterImpl

class AirCleaningCategoryPresenter (val repository: CleaningRepository) : BasePresenterImpl<AirCleaningCategoryContract.View>(), AirCleaningCategoryContract.Presenter{

    private var mUnitId: String? = null

    override fun init(unitId: String?) {
        mUnitId = unitId
    }

    override fun start(){
        fetch()
    }

    private fun fetch(){

    }

    override fun destroy() {
    }

    override fun emptyCart() {
    }

}
