/*
 * Declares the presenter and view contract for the ballot screen. The presenter keeps the loaded
 * ballot, the answers being built, a list of validated sections and a ballot mode tag. init must
 * run before fetch or sendVote, because both use the ids it stores. The presenter then drives the
 * view through loading, navigation bar, empty or filled ballot and completion callbacks.
 */
package com.brabetix.homeservice.ui.vote.ballot

import com.brabetix.homeservice.model.api.ErrorMessage
import com.brabetix.homeservice.model.api.vote.VoteBallot
import com.brabetix.homeservice.model.api.vote.VoteSubmit
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface VoteBallotContract {
    interface Presenter: BasePresenter<View> {
        var mBallotMaster: VoteBallot
        var mBallotResult: VoteSubmit
        var sectionValidateList: ArrayList<String>
        /**
         * Mode tag passed to init; the presenter chooses its fetch request from this value.
         */
        var TAG_BALLOT: String

        fun init(projectId: String, meetingId: String, voterId: String, voterIdList: ArrayList<String>, tagView: String)
        fun fetch()
        fun sendVote()
    }
    interface View: BaseView {
        fun bindData()
        fun showLoading()
        fun hideLoading()
        fun hideNavigateBar()
        fun showNavigateBar()
        fun showErrorDialog(error: ErrorMessage)
        fun submitComplete()
        fun sendVoteComplete()
        fun hideViewBallotEmpty()
        fun showViewBallotNotEmpty()
        fun handleBallotEmptyOrFail()
    }
}
