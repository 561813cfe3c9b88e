/*
 * The fragment implements View and HomeFixingTypePresenter implements Presenter. A picked task
 * goes from the view to selectTask and comes back through launchDetail.
 */
package com.brabetix.homeservice.ui.homefixing.type

import com.brabetix.homeservice.model.menu.HomeFixingMenu
import com.brabetix.homeservice.model.menu.MenuTask
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

/**
 * MVP contract for picking a home-fixing task: the unit's property types, each with its tasks.
 */
interface HomeFixingTypeContract {

    interface View : BaseView {
        /**
         * An empty list is passed as well, so the view can show that there is no data.
         */
        fun bindTypes(types: List<HomeFixingMenu>)
        /**
         * groupType is the propertyType of the group the task was picked from.
         */
        fun launchDetail(groupType: String, task: MenuTask)
        fun showLoading()
        fun hideLoading()
    }

    interface Presenter : BasePresenter<View> {
        /**
         * Must be called before start; fetch loads the task types of this unit.
         */
        fun init(unitId: String)
        fun fetch()
        fun selectTask(groupType: String, task: MenuTask)
    }
}
