package com.brabetix.homeservice.ui.aqi

import com.brabetix.homeservice.model.api.partner.aqi.Air
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

/**
 * Contract between the air quality screen and its presenter.
 */
interface AqiContract {
    interface View : BaseView {

        /**
         * bindData
         * show data to layout
         *
         * @param air
         */
        fun bindData(air: Air)

        /**
         * showLoading
         * Show progress
         *
         */
        fun showLoading()

        /**
         * hideLoading
         * Hide progress
         *
         */
        fun hideLoading()
    }

    interface Presenter : BasePresenter<View> {

        /**
         * init
         * receive data from previous page
         *
         * @param projectId
         */
        fun init(projectId: String)

        /**
         * fetch
         * fetch data from the server
         *
         */
        fun fetch()
    }
}
