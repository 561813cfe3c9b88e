/*
 * Drives the vote lobby screen through VoteRepository. Each action shows loading, makes a request
 * and then restores the UI in both callbacks, acting only when the response code is "OK". All
 * three requests read the ids stored by init, and register and getPasscode also read mRegister and
 * proxyId, so these must be set first.
 */
package com.brabetix.homeservice.ui.vote.lobby

import com.brabetix.homeservice.data.repository.vote.VoteRepository
import com.brabetix.homeservice.model.api.vote.VoteLobby
import com.brabetix.homeservice.model.api.vote.VoteRegister
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class VoteLobbyPresenter(val repository: VoteRepository): BasePresenterImpl<VoteLobbyContract.View>(), VoteLobbyContract.Presenter {

    override var projectId = ""

    override var meetingId = ""

    override var proxyId = ""

    override var mLobbyData = VoteLobby()

    override var mRegister = VoteRegister()

    override fun init(projectId: String, meetingId: String) {
        this.projectId = projectId
        this.meetingId = meetingId
    }

    override fun fetch() {
        mView?.showLoading()
        // The action button stays hidden while the request runs and is shown again in both the
        // success and error callbacks.
        mView?.hideActionButton()

        repository
                .getLobby(projectId, meetingId)
                .observe()
                .subscribe({
                    mView?.hideLoading()
                    mView?.showActionButton()
                    // A response with any other code only restores the UI, so nothing is bound and
                    // no error is shown.
                    if (it.code == "OK") {
                        mLobbyData = it.data
                        mView?.bindData()
                        mView?.showProgress()
                    }
                }, {
                    mView?.hideLoading()
                    mView?.showActionButton()
                    mView?.showError(showHttpError(it))
                })
    }

    override fun register() {
        mView?.showLoading()
        mView?.hideActionButton()

        repository
                .registerVoter(projectId, meetingId, mRegister)
                .observe()
                .subscribe({
                    mView?.hideLoading()
                    mView?.showActionButton()

                    if (it.code == "OK") {
                        mView?.registerSuccess()
                    }
                }, {
                    // A failed registration goes to registerFailed instead of showError, so the
                    // view chooses the message.
                    mView?.hideLoading()
                    mView?.showActionButton()
                    mView?.registerFailed()
                })
    }

    /**
     * Unlike fetch and register, this request leaves the action button visible.
     */
    override fun getPasscode() {
        mView?.showLoading()

        repository
                .getProxyCode(projectId, meetingId, proxyId)
                .observe()
                .subscribe({
                    mView?.hideLoading()
                    if (it.code == "OK") {

                        val passCode = it.data.proxyCode

                        // A null proxyCode is dropped without any message to the view.
                        passCode?.let { pass ->
                            mView?.showPassCode(pass)
                        }
                    }
                },{
                    mView?.hideLoading()
                    mView?.showError(showHttpError(it))
                })
    }

    override fun start() {
    }

    override fun destroy() {
    }

}
