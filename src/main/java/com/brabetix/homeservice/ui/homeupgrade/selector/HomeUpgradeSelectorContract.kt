/*
 * Defines the two-way link between the selector screen and its presenter. The view renders rooms,
 * loading state and the total, and opens the summary. The presenter takes the unit id, each
 * hardware change and the request for the summary.
 */
package com.brabetix.homeservice.ui.homeupgrade.selector

import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeHardware
import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeRoom
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface HomeUpgradeSelectorContract {
    interface View : BaseView {
        fun bindData(rooms: List<HomeUpgradeRoom>)

        fun showLoading()

        fun hideLoading()

        fun showTotalPrice(totalPrice: Double)

        fun launchSummary(homeUpgradeRooms: ArrayList<HomeUpgradeRoom>, unitId: String)
    }

    interface Presenter : BasePresenter<View> {
        fun init(unitId: String)

        fun addOrderToList(hardware: HomeUpgradeHardware)

        fun requestSummary()
    }
}
