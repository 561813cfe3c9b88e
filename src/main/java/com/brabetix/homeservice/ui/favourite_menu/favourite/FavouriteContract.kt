/*
 * Declares the favourites screen's view and presenter: the presenter fetches sections or saves an
 * ordered menu list for a unit, and drives the view's loading, binding and save-finished calls.
 */
package com.brabetix.homeservice.ui.favourite_menu.favourite

import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.model.menu.Section
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface FavouriteContract {

    interface View : BaseView {
        fun bindMenu(sections: ArrayList<Section>)
        fun showLoading()
        fun hideLoading()
        fun savefinish()
    }

    interface Presenter : BasePresenter<View> {
        fun fetchData(unitId: String)
        fun saveData(unitId: String, favourite: List<DynamicMenu>)
    }

}
