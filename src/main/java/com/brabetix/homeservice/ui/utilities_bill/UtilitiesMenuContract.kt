/*
 * Defines the calls between the utilities menu screen and its presenter: the view shows results,
 * loading and navigation, while the presenter holds the selected home and menu and loads the data.
 */
package com.brabetix.homeservice.ui.utilities_bill

import com.brabetix.homeservice.model.Home
import com.brabetix.homeservice.model.api.utilities.MeterMenu
import com.brabetix.homeservice.model.api.utilities.mea.MeaContract
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface UtilitiesMenuContract {

    interface View: BaseView{
        fun bindData(meterMenuList: List<MeterMenu>)
        fun navigateToMeaMenu(contract: MeaContract)
        fun showLoading()
        fun hideLoading()
    }

    interface Presenter: BasePresenter<View> {
        /**
         * The view reads this when opening the MEA screens.
         */
        val unitId: String
        var menu: DynamicMenu
        var home: Home
        fun fetch()
        fun getMeaContract()
    }

}
