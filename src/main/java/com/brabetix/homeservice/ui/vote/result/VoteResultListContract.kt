/*
 * Binds the vote result screen to its presenter: the presenter holds the loaded VoteResult and
 * fetches it after init, and the view shows loading state and binds the data.
 */
package com.brabetix.homeservice.ui.vote.result

import com.brabetix.homeservice.model.api.vote.VoteResult
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

class VoteResultListContract {
    interface View : BaseView {
        fun showLoading()
        fun hideLoading()
        fun bindData()
    }

    interface Presenter : BasePresenter<View> {
        var voteResult: VoteResult
        fun init(meetingId: String, projectId: String)
        fun fetch()
    }
}
