/*
 * Concrete login fragment for community screens, taking its presenter from the current Koin scope.
 */
package com.brabetix.homeservice.ui.forum.login.community

import android.os.Bundle
import com.brabetix.homeservice.ui.forum.login.LoginContract
import com.brabetix.homeservice.ui.forum.login.LoginFragment
import org.koin.androidx.scope.currentScope

class CommunityLoginFragment: LoginFragment() {

    override val SCREEN_NAME = "COMMUNITY_LOGIN"

    override val mPresenter: LoginContract.Presenter by currentScope.inject()

    companion object {

        // Stores the project id under PROJECT_ID in the arguments, where LoginFragment.onCreate
        // reads it back.
        fun newInstance(projectId: String): CommunityLoginFragment {
            val fragment = CommunityLoginFragment()
            val bundle = Bundle()

            bundle.putString(PROJECT_ID, projectId)

            fragment.arguments = bundle
            return fragment
        }
    }
}
