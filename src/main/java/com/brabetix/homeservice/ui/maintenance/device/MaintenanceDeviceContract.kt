/*
 * Defines the MVP pair for the device screen: the view shows loading, empty, device and plan
 * states, and the presenter stores the home and device, fetches plans and routes plan taps.
 */
package com.brabetix.homeservice.ui.maintenance.device

import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.maintenance.MaintenanceDevice
import com.brabetix.homeservice.model.api.maintenance.MaintenancePlan
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface MaintenanceDeviceContract {
    interface View : BaseView {
        fun showLoading()
        fun hideLoading()
        fun showNoData()
        fun bindDeviceDetail(device: MaintenanceDevice?)
        fun bindPlanDetail(plans: List<MaintenancePlan>)
        fun launchDetail(home: Hut, plan: MaintenancePlan)
    }

    interface Presenter : BasePresenter<View> {
        fun fetch()
        /**
         * Must be called before start or fetch, because both read the values stored here.
         */
        fun init(home: Hut, device: MaintenanceDevice?)
        fun requestForDetail(plan: MaintenancePlan)
    }
}
