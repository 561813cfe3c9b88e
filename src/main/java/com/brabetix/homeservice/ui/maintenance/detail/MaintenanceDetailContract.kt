/*
 * MVP contract for the maintenance detail screen: the Presenter takes its inputs, then fetches and
 * submits, and the View renders the plan, the HTML guide, progress and success.
 */
package com.brabetix.homeservice.ui.maintenance.detail

import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.maintenance.MaintenancePlan
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface MaintenanceDetailContract {

    interface View : BaseView {

        fun bindData(plan: MaintenancePlan?)

        fun showWeb(html: String)

        fun showLoading()

        fun showSubmitSuccess(accessoryId: String)

    }

    interface Presenter: BasePresenter<View> {

        /**
         * planId and plan may be null, while home and accessoryId are required.
         */
        fun init(home: Hut, accessoryId: String, planId: String?, plan: MaintenancePlan?)

        fun fetch()

        fun submit()

    }

}
