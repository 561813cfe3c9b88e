/*
 * Loads one meeting's vote summary from the repository and keeps it in voteResult for the view to
 * read. init must run before fetch, because fetch uses the stored ids.
 */
package com.brabetix.homeservice.ui.vote.result

import com.brabetix.homeservice.data.repository.vote.VoteRepository
import com.brabetix.homeservice.model.api.vote.VoteResult
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class VoteResultListPresenter(val repository: VoteRepository) : BasePresenterImpl<VoteResultListContract.View>(), VoteResultListContract.Presenter {
    override var voteResult: VoteResult = VoteResult()
    private var meetingId: String = ""
    private var projectId: String = ""

    override fun init(meetingId: String, projectId: String) {
        this.meetingId = meetingId
        this.projectId = projectId
    }

    override fun fetch() {
        mView?.showLoading()
        // The repository takes the project id first and the meeting id second, the reverse of
        // init's order.
        repository.getMeetingSummary(projectId, meetingId).observe().subscribe({
            mView?.hideLoading()
            // Any code other than "OK" keeps the previous voteResult and does nothing beyond
            // hiding the loader.
            if (it.code == "OK") {
                voteResult = it.data
                mView?.bindData()
            }
        }, {
            mView?.hideLoading()
            mView?.showError(it.showHttpError())
        })
    }

    override fun destroy() {}

    override fun start() {}
}
