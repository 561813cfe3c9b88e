/*
 * Pairs the inspection list screen with its presenter. The presenter takes a unit id through
 * `init`, then reports loading, results or the empty state through these view methods.
 */
package com.brabetix.homeservice.ui.inspection

import com.brabetix.homeservice.model.api.Inspection
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface InspectionContract {

    interface View: BaseView {

        fun bindData(inspections: List<Inspection>)
        fun showLoading()
        fun hideLoading()
        fun showNoData()
    }

    interface Presenter: BasePresenter<View> {

        fun init(unitObjectId: String)
    }
}
