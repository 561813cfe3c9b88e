/*
 * Declares both sides of the all-announcements screen: the view shows loading state and takes
 * announcement batches, and the presenter gets an optional id before pages are requested.
 */
package com.brabetix.homeservice.ui.announcement.all

import com.brabetix.homeservice.model.api.announcement.Announcement
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface AllAnnouncementContract {

    interface View : BaseView {

        fun showLoading()

        fun hideLoading()

        fun addData(list: List<Announcement<*>>)
    }

    interface Presenter : BasePresenter<AllAnnouncementContract.View> {

        fun init(id: String?)

        fun fetchData(page: Int)
    }
}
