/*
 * Defines both sides of the Google Assistant connection screen: the Presenter takes user actions
 * and sign-in results, and the View exposes the calls that change the screen.
 */
package com.brabetix.homeservice.ui.more.googleassistant

import com.brabetix.homeservice.model.Home
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface GoogleAssistantContract {
    interface Presenter: BasePresenter<View> {
        fun fetch()
        fun requestForSelectUnit()
        fun onGoogleLoggedIn(idToken: String?, email: String?)
        /**
         * The activity calls this right after selectUnit and right after onGoogleLoggedIn, so
         * either value may still be unset.
         */
        fun validateAndSubmit()
        fun selectUnit(unitId: String)
        fun logout()
    }

    interface View: BaseView {
        fun bindData(home: Home)
        fun launchProjectSelector(homes: List<Home>)
        fun showGoogleLoginButton()
        fun showGoogleLoggedIn(email: String?)
        fun showLoading()
        fun hideLoading()
        fun showUnregister()
        fun showSyncing()
        fun hideSyncing()
        fun showSuccess()
        fun showTutorial(tutorialImageUrl: String?)
    }
}
