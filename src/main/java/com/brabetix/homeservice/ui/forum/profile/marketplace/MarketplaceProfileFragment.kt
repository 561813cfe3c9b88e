/*
 * Shows the shared profile screen inside the marketplace flow, taking its presenter from this
 * fragment's Koin scope. On resume, and whenever it is reported visible, it hides the host's tab
 * layout, but only when the host is a MarketplaceActivity; in any other activity the type check
 * skips the cast.
 */
package com.brabetix.homeservice.ui.forum.profile.marketplace

import com.brabetix.homeservice.ui.forum.MarketplaceActivity
import com.brabetix.homeservice.ui.forum.profile.ProfileContract
import com.brabetix.homeservice.ui.forum.profile.ProfileFragment
import org.koin.androidx.scope.currentScope

/**
 * Profile screen for the marketplace; hides the marketplace tab layout while shown.
 */
class MarketplaceProfileFragment : ProfileFragment() {

    override val SCREEN_NAME = "MARKETPLACE_PROFILE"

    /**
     * Resolved lazily from the scope bound to this fragment rather than from a global definition.
     */
    override val mPresenter: ProfileContract.Presenter by currentScope.inject()

    override fun onResume() {
        super.onResume()
        if (requireActivity() is MarketplaceActivity) {
            (requireActivity() as MarketplaceActivity).hideTabLayout()
        }
    }

    /**
     * Hides the tab layout again each time visibility turns true, not only when onResume runs.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (requireActivity() is MarketplaceActivity) {
                (requireActivity() as MarketplaceActivity).hideTabLayout()
            }
        }
    }

    companion object {
        fun newInstance(): MarketplaceProfileFragment {
            return MarketplaceProfileFragment()
        }
    }
}
