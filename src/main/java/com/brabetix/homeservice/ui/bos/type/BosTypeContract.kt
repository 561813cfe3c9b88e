/*
 * Couples the job-type screen with its presenter. The presenter loads types for one unit and
 * remembers the chosen area group. The view shows the types and opens the detail screen.
 */
package com.brabetix.homeservice.ui.bos.type

import com.brabetix.homeservice.model.menu.BosMenu
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface BosTypeContract {

    interface View : BaseView {
        fun bindJobTypes(types: List<BosMenu>)
        fun launchBosDetail(groupType: Int, jobType: BosMenu)
        fun showLoading()
        fun hideLoading()
    }

    interface Presenter : BasePresenter<View> {
        fun init(unitId: String)
        fun fetch()
        fun selectAreaType(groupType: Int)
        fun selectJobType(jobType: BosMenu)
    }

}
