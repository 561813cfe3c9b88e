/*
 * Pairs a base MEA home view with a presenter that loads an energy widget for a ca string.
 */
package com.brabetix.homeservice.ui.electric.mea.home

import com.fenriria.energysdk.widget.MEAEnergyWidget
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface MeaElectricHomeContract {

    interface View : BaseView
    interface Presenter : BasePresenter<View> {
        fun loadWidget(meaWidget: MEAEnergyWidget?, ca: String)
    }

}
