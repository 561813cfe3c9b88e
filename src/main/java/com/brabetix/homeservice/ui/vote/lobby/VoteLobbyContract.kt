/*
 * Defines the vote lobby contract between presenter and view. The presenter keeps the project,
 * meeting and proxy ids along with the loaded lobby and registration data. The view gets loading,
 * button, binding, registration and passcode callbacks back.
 */
package com.brabetix.homeservice.ui.vote.lobby

import com.brabetix.homeservice.model.api.vote.VoteLobby
import com.brabetix.homeservice.model.api.vote.VoteRegister
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface VoteLobbyContract {
    interface Presenter : BasePresenter<View> {

        var mLobbyData: VoteLobby

        var mRegister: VoteRegister

        var projectId: String

        var meetingId: String

        var proxyId: String

        fun init(projectId: String, meetingId: String)

        fun fetch()

        fun register()

        fun getPasscode()
    }

    interface View: BaseView {

        fun showLoading()

        fun hideLoading()

        fun showActionButton()

        fun hideActionButton()

        fun bindData()

        fun showProgress()

        fun registerSuccess()

        fun registerFailed()

        fun showPassCode(passCode: String)
    }
}
