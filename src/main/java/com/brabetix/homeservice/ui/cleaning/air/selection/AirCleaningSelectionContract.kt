/*
 * Declares the contract for the air-cleaning selection screen: a plain view plus a presenter that
 * is initialised with a unit id.
 */
package com.brabetix.homeservice.ui.cleaning.air.selection

import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface AirCleaningSelectionContract {

    interface View : BaseView

    interface Presenter : BasePresenter<AirCleaningSelectionContract.View> {

        fun init(unitId: String)
    }
}
