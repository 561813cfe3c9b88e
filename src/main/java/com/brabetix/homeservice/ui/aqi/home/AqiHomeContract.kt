/*
 * AqiHomeFragment implements View, and its presenter implements Presenter. The fragment calls init
 * with the project id and then start. The presenter answers through bindData, showLoading and
 * hideLoading, and reports failures through showError.
 */
package com.brabetix.homeservice.ui.aqi.home

import com.brabetix.homeservice.model.api.partner.aqi.Air
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

/**
 * Contract between the air quality home page and its presenter.
 */
interface AqiHomeContract {
    interface View : BaseView {

        /**
         * Shows the air reading of the unit's project.
         */
        fun bindData(air: Air)

        fun showLoading()

        /**
         * Not called on failure: showError has to clear the loading state itself.
         */
        fun hideLoading()
    }

    interface Presenter : BasePresenter<View> {

        /**
         * Takes the project whose reading is fetched.
         */
        fun init(projectId: String)

        fun fetch()
    }
}
