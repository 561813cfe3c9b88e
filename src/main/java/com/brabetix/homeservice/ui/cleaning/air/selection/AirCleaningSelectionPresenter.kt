/*
 * Implements the presenter side of AirCleaningSelectionContract on top of BasePresenterImpl, with
 * start, init and destroy as its lifecycle hooks.
 */
package com.brabetix.homeservice.ui.cleaning.air.selection

import com.brabetix.homeservice.ui.base.BasePresenterImpl

class AirCleaningSelectionPresenter : BasePresenterImpl<AirCleaningSelectionContract.View>(), AirCleaningSelectionContract.Presenter {

    override fun start() {

    }

    override fun init(unitId: String) {

    }

    override fun destroy() {

    }
}
