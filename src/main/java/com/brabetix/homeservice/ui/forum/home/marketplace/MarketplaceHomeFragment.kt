/*
 * Shows the marketplace variant of the shared home list. It reads an optional title from its
 * arguments and relabels the create button and the empty-state text. It attaches an endless scroll
 * listener that asks the presenter for further pages. It also sets the host activity's action-bar
 * title and tab layout each time it resumes or becomes visible.
 */
package com.brabetix.homeservice.ui.forum.home.marketplace

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.forum.MarketplaceActivity
import com.brabetix.homeservice.ui.forum.home.HomeContract
import com.brabetix.homeservice.ui.forum.home.HomeFragment
import com.brabetix.homeservice.util.EndlessScrollListener
import com.brabetix.homeservice.util.hide
import org.koin.androidx.scope.currentScope

class MarketplaceHomeFragment : HomeFragment() {

    companion object {

        /**
         * Argument key for the title: newInstance writes it and onCreate reads it back, so both
         * must use this same key.
         */
        const val TITLE = "TITLE"

        fun newInstance(title: String?): MarketplaceHomeFragment {
            val fragment =  MarketplaceHomeFragment()
            val bundle = Bundle()
            bundle.putString(TITLE, title)
            fragment.arguments = bundle
            return fragment
        }
    }

    override val SCREEN_NAME: String
        get() = "MARKETPLACE_HOME"

    private var mTitle: String? = null

    override val mPresenter: HomeContract.Presenter by lazy {
        currentScope.get<HomeContract.Presenter>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when there are no arguments or no title was passed. In that case setUpActionBar
        // leaves the current action-bar title unchanged.
        mTitle = arguments?.getString(TITLE)
    }

    override fun viewInit(view: View) {
        super.viewInit(view)

        val buttonCreate: AppCompatButton = view.findViewById(R.id.buttonCreate)
        buttonCreate.text = getString(R.string.start_selling)

        val textNoData: TextView = view.findViewById(R.id.textNoData)
        textNoData.text = getString(R.string.marketplace_no_data_message)

        // The listener calls onLoadMore with a page number as the list scrolls, and this is
        // forwarded unchanged to the presenter's fetch. The instance is then also kept in the
        // inherited endlessScrollListener field.
        val endlessScrollListener: EndlessScrollListener = object : EndlessScrollListener(linearLayoutManager) {
            override fun onLoadMore(currentPage: Int) {
                mPresenter.fetch(currentPage)
            }
        }
        view.findViewById<RecyclerView>(R.id.list).addOnScrollListener(endlessScrollListener)
        this.endlessScrollListener = endlessScrollListener
    }

    override fun onResume() {
        super.onResume()
        setUpActionBar()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            setUpActionBar()
        }
    }

    /**
     * Does nothing unless the host is a MarketplaceActivity. There, it applies the title only when
     * one exists and always shows the tab layout.
     */
    private fun setUpActionBar() {
        if (requireActivity() is MarketplaceActivity) {
            val activity = requireActivity() as MarketplaceActivity
            mTitle?.let {
                activity.supportActionBar?.title = it
            }
            activity.showTabLayout()
        }
    }

    /**
     * Runs the base empty-category handling first, then hides the create button, which it looks up
     * again through requireView.
     */
    override fun showNoCategory() {
        super.showNoCategory()

        val buttonCreate: AppCompatButton = requireView().findViewById(R.id.buttonCreate)
        buttonCreate.hide()
    }
}
