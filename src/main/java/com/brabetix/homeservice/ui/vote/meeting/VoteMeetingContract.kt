/*
 * Pairs the meeting screen's view with its presenter. The view shows loading state and binds a
 * VoteMeeting, and the presenter stores an id in init before fetch loads it.
 */
package com.brabetix.homeservice.ui.vote.meeting

import com.brabetix.homeservice.model.api.vote.VoteMeeting
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface VoteMeetingContract {
    interface View : BaseView {
        fun bindData(meetingList: VoteMeeting)
        fun showLoading()
        fun hideLoading()
    }
    interface Presenter : BasePresenter<View> {
        fun init(unitId: String)
        fun fetch()
    }
}
