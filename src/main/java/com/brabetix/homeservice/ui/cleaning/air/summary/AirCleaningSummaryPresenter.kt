/*
 * Presenter for the summary screen. It records the unit id given to init and runs fetch when start
 * is called, and it holds a repository and a slot for the placed order.
 */
package com.brabetix.homeservice.ui.cleaning.air.summary

import com.brabetix.homeservice.data.repository.cleaning.CleaningRepository
import com.brabetix.homeservice.model.api.cleaning.air.AirCleaningService
import com.brabetix.homeservice.ui.base.BasePresenterImpl

class AirCleaningSummaryPresenter(
    val repository: CleaningRepository
) : AirCleaningSummaryContract.Presenter, BasePresenterImpl<AirCleaningSummaryContract.View>() {

    /**
     * Stays null until the fragment calls init.
     */
    private var mUnitId: String? = null
    
    private var mPlacedOrder: List<AirCleaningService.Option>? = null

    override fun init(unitId: String) {
        mUnitId = unitId
    }
    
    override fun start() {
        fetch()
    }

    private fun fetch() {
        // do nothing
    }
    
    override fun savePlacedOrder(placedOrder: List<AirCleaningService.Option>) {
        // do nothing
    }

    override fun destroy() {
    }
}
