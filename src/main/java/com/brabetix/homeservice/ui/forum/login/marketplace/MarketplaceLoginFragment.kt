/*
 * A login screen that reuses the shared login fragment with its own screen name and a presenter
 * injected from this fragment's Koin scope.
 */
package com.brabetix.homeservice.ui.forum.login.marketplace

import android.os.Bundle
import com.brabetix.homeservice.ui.forum.login.LoginContract
import com.brabetix.homeservice.ui.forum.login.LoginFragment
import org.koin.androidx.scope.currentScope

class MarketplaceLoginFragment : LoginFragment() {

    override val SCREEN_NAME = "MARKETPLACE_LOGIN"


    override val mPresenter: LoginContract.Presenter by currentScope.inject()


    companion object {
        fun newInstance(projectId: String): MarketplaceLoginFragment {
            val fragment = MarketplaceLoginFragment()
            val args = Bundle()
            // The project id travels in the arguments bundle, so it survives fragment recreation.
            args.putString("PROJECT_ID", projectId)
            fragment.arguments = args
            return fragment
        }
    }

}
