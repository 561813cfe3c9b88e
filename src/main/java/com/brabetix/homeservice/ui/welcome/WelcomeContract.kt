/*
 * Defines the contract between the welcome screen's view and presenter: fetchData(page) loads a
 * page, and the view shows loading and receives results.
 */
package com.brabetix.homeservice.ui.welcome

import com.brabetix.homeservice.model.api.announcement.FamilyAnnouncement
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface WelcomeContract {

    interface View: BaseView {

        fun bindData(announcement: MutableList<FamilyAnnouncement>)

        fun showLoading()

        fun hideLoading()
    }

    interface Presenter: BasePresenter<View> {

        fun fetchData(page: Int)

    }

}
