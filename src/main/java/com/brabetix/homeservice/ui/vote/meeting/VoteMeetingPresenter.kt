/*
 * Loads the meeting groups for the stored project id and reports them to the attached view. fetch
 * shows loading and subscribes to the repository call. It hides loading on both success and
 * failure before it binds data or shows an error. Every view call goes through mView?, so a result
 * that arrives with no view attached is dropped.
 */
package com.brabetix.homeservice.ui.vote.meeting

import com.brabetix.homeservice.data.repository.vote.VoteRepository
import com.brabetix.homeservice.model.api.vote.VoteMeeting
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class VoteMeetingPresenter(val repository: VoteRepository): BasePresenterImpl<VoteMeetingContract.View>() ,VoteMeetingContract.Presenter {

    private var projectId: String = ""
    /**
     * Holds the last successful result; a failed fetch keeps the previous value.
     */
    private var mVoteMeeting = VoteMeeting()

    /**
     * Must run before fetch, because the stored id is empty until then.
     */
    override fun init(unitId: String){
        projectId = unitId
    }

    override fun fetch() {
        mView?.showLoading()
        repository.getMeeting(projectId)
        .observe()
        .subscribe({
            mView?.hideLoading()
            // Any code other than "OK" binds nothing and shows the response message.
            if (it.code == "OK") {
                mVoteMeeting = it.data
                mView?.bindData(mVoteMeeting)
            } else {
                mView?.showError(it.message)
            }
        }, {
            mView?.hideLoading()
            // Transport or HTTP failures are turned into a message by showHttpError.
            mView?.showError(it.showHttpError())
        })
    }

    /**
     * The lifecycle hooks have no work to do here.
     */
    override fun start() {
    }

    override fun destroy() {
    }

}
