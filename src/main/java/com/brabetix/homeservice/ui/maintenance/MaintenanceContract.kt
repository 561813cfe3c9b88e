/*
 * Declares the maintenance screen contract: a presenter initialized with a Hut that fetches data
 * and handles open requests, and a view with separate loading, empty and bound states for plans
 * and devices plus the launch calls.
 */
package com.brabetix.homeservice.ui.maintenance

import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.maintenance.MaintenanceDevice
import com.brabetix.homeservice.model.api.maintenance.MaintenancePlan
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface MaintenanceContract {

    interface Presenter : BasePresenter<View> {

        fun init(home: Hut)

        fun fetch()

        fun requestToLaunchDetail(plan: MaintenancePlan)

        fun requestToLaunchDevice(planId: String)

    }

    interface View : BaseView {

        fun showLoadingPlan()

        fun hideLoadingPlan()

        fun showEmptyPlan()

        fun bindPlan(plans: List<MaintenancePlan>)

        fun showLoadingDevice()

        fun hideLoadingDevice()

        fun showEmptyDevice()

        fun bindDevice(devices: List<MaintenanceDevice>)

        /**
         * planId and plan are both nullable, so a detail launch may carry only the home and
         * accessory id.
         */
        fun launchDetail(mHome: Hut, accessoryId: String, planId: String?, plan: MaintenancePlan?)

        fun launchDevice(home: Hut, device: MaintenanceDevice)

    }
}
