/*
 * Its lifecycle hooks do nothing. loadWidget passes a non-null widget and the ca string to the
 * repository's showReport, and does nothing when the widget is null.
 */
package com.brabetix.homeservice.ui.electric.mea.home

import com.fenriria.energysdk.widget.MEAEnergyWidget
import com.brabetix.homeservice.data.repository.mea.MeaRepository
import com.brabetix.homeservice.ui.base.BasePresenterImpl

class MeaElectricHomePresenter(val repository: MeaRepository) : BasePresenterImpl<MeaElectricHomeContract.View>(), MeaElectricHomeContract.Presenter {

    override fun start() {

    }

    override fun destroy() {

    }

    override fun loadWidget(meaWidget: MEAEnergyWidget?, ca: String) {
        meaWidget?.let { repository.showReport(it, ca) }
    }

}
