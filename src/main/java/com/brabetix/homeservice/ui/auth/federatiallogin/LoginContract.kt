/*
 * Declares the view and presenter contract for federated login: the presenter receives Google or
 * Facebook credentials and account validation requests, and answers through view callbacks for
 * navigation, loading state, missing users and sign-out.
 */
package com.brabetix.homeservice.ui.auth.federatiallogin

import com.facebook.AccessToken
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface LoginContract {

    interface View : BaseView {

        fun launchNext()

        fun launchMainPage()

        fun showLoading()

        fun hideLoading()

        fun showMissingUser()

        fun signOut()

    }

    interface Presenter : BasePresenter<View> {

        fun googleLogin(id: String, email: String, token: String)

        fun facebookLogin(accessToken: AccessToken?)

        fun validateAccount()

    }

}
