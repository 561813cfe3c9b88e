/*
 * Pairs the announcement detail screen with its presenter: the presenter fetches by id and hands
 * the result back through renderAnnouncement.
 */
package com.brabetix.homeservice.ui.announcement.content

import com.brabetix.homeservice.model.api.announcement.Announcement
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface ContentContract {

    interface View: BaseView {

        fun renderAnnouncement(announcement: Announcement<*>)
    }

    interface Presenter: BasePresenter<View> {

        fun fetchData(announcementId: String)
    }

}
