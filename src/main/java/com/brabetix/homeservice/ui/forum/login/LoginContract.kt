/*
 * Declares the login screen's view, which receives the resulting community profile, and a
 * presenter that is given a project id before it starts.
 */
package com.brabetix.homeservice.ui.forum.login

import com.brabetix.homeservice.model.api.community.CommunityProfile
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface LoginContract {

    interface View : BaseView {
        fun launchHome(profile: CommunityProfile)
    }

    interface Presenter : BasePresenter<View> {

        fun init(projectId: String)
    }
}
