/*
 * Gives the community tab its own screen name and presenter on top of the shared HomeFragment
 * behaviour. It also shows the tab layout of a MarketplaceActivity host whenever the fragment
 * resumes or reports itself visible.
 */
package com.brabetix.homeservice.ui.forum.home.community

import com.brabetix.homeservice.ui.forum.MarketplaceActivity
import com.brabetix.homeservice.ui.forum.home.HomeContract
import com.brabetix.homeservice.ui.forum.home.HomeFragment
import org.koin.androidx.scope.currentScope

class CommunityHomeFragment : HomeFragment() {

    companion object {
        fun newInstance(): CommunityHomeFragment {
            return CommunityHomeFragment()
        }
    }

    override val SCREEN_NAME: String
        get() = "COMMUNITY_HOME"

    /**
     * Resolved lazily from the fragment's Koin scope on first access, so whichever
     * HomeContract.Presenter that scope binds is what this screen uses.
     */
    override val mPresenter: HomeContract.Presenter by lazy {
        currentScope.get<HomeContract.Presenter>()
    }


    override fun onResume() {
        super.onResume()
        if (requireActivity() is MarketplaceActivity) {
            val activity = requireActivity() as MarketplaceActivity
            activity.showTabLayout()
        }
    }

    /**
     * Visibility hints can arrive while the fragment stays resumed, so the tab layout is also
     * shown here when the page becomes visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (requireActivity() is MarketplaceActivity) {
                val activity = requireActivity() as MarketplaceActivity
                activity.showTabLayout()
            }
        }
    }
}
