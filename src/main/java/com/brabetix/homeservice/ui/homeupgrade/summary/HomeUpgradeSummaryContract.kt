/*
 * Sets the calls between the order-summary screen and its presenter. The activity gives the
 * presenter the rooms and unit id. The presenter sends back grouped hardware and a total, and
 * after requestNextStep it asks the view to go on with the order requests.
 */
package com.brabetix.homeservice.ui.homeupgrade.summary

import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeHardware
import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeOrderRequest
import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeRoom
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface HomeUpgradeSummaryContract {
    interface View : BaseView {

        fun showLoading()

        fun hideLoading()



        /**
         * Map keys are section titles, and each value is that section's hardware.
         */
        fun bindData(summary: HashMap<String, List<HomeUpgradeHardware>>)


        fun showTotalPrice(totalPrice: Double)


        fun launchNextStep(orderRequest: ArrayList<HomeUpgradeOrderRequest>, unitId: String)
    }

    interface Presenter : BasePresenter<View> {

        /**
         * Must be called before start.
         */
        fun init(homeUpgradeRooms: List<HomeUpgradeRoom>, unitId: String)


        fun requestNextStep()
    }
}
