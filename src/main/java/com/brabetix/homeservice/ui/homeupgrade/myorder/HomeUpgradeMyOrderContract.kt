/*
 * Defines the view and presenter pair for the order screen. The presenter gets a history through
 * init, and on start it pushes that history to the view with bindData and then a room-keyed
 * hardware map with bindOrderList.
 */
package com.brabetix.homeservice.ui.homeupgrade.myorder

import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeHardware
import com.brabetix.homeservice.model.api.homeupgrade.history.HomeUpgradeHistory
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface HomeUpgradeMyOrderContract {

    interface View : BaseView {
        fun bindData(history: HomeUpgradeHistory)
        fun bindOrderList(summary: HashMap<String, List<HomeUpgradeHardware>>)
    }

    interface Presenter : BasePresenter<View> {
        fun init(history: HomeUpgradeHistory)
    }
}
