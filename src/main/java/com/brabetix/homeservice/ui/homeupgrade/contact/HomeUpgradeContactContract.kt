/*
 * Defines the contract between the home-upgrade contact screen and its presenter: the presenter
 * receives the order and the entered values, and the view exposes the display states and per-field
 * errors.
 */
package com.brabetix.homeservice.ui.homeupgrade.contact

import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeOrderRequest
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface HomeUpgradeContactContract {

    interface Presenter : BasePresenter<View> {
        /**
         * Called by the activity before start, with the order lines and unit id.
         */
        fun init(orderRequest: List<HomeUpgradeOrderRequest>, unitId: String)

        fun submit(name: String, email: String, phone: String)
    }

    interface View : BaseView {
        fun getStringFromRes(res: Int): String

        fun bindData(displayname: String, email: String, mobilePhone: String)

        fun showSubmitting()

        fun showSubmitted()

        fun nameError(message: String)

        fun emailError(message: String)

        fun phoneError(message: String)
    }
}
