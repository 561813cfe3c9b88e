/*
 * Defines the view and presenter pair for the facility list screen. The presenter receives ids
 * through init, loads the facilities and resolves a tapped one. The view renders the menu tiles,
 * the loading and empty states, and opens the calendar screen.
 */
package com.brabetix.homeservice.ui.facilitybooking

import com.brabetix.homeservice.model.api.facilitybooking.FacilityBooking
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface FacilityBookingContract {
    interface View : BaseView {
        fun bindFacility(menus: List<Menu>)
        fun showLoading()
        fun hideLoading()
        fun showNoData()
        fun launchCalendar(projectId: String, unitId: String, address: String, facility: FacilityBooking)
    }

    interface Presenter : BasePresenter<View> {
        fun fetchData()
        /**
         * The activity passes the tapped tile's title and id, each of which may be an empty
         * string.
         */
        fun requestToLaunchCalendar(title: String, facilityId: String)
        fun init(projectId: String, unitId: String, address: String)
    }
}
