/*
 * Shows home care categories in a grid and opens the detail screen for a chosen one. Taps on the
 * adapter go to the presenter's selectCategory, which calls back nextScreen; the presenter's start
 * fills the grid through showLoading, bindCategories and hideLoading. The fragment must live
 * inside HomeCareCreateActivity, because it casts its activity to set the toolbar title and push
 * the detail fragment.
 */
package com.brabetix.homeservice.ui.homecare.create.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator

import androidx.recyclerview.widget.GridLayoutManager

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.ui.adapter.GridMenuAdapter
import com.brabetix.homeservice.ui.base.BaseFragment
import com.brabetix.homeservice.ui.homecare.create.HomeCareCreateActivity
import com.brabetix.homeservice.ui.homecare.create.detail.HomeCareDetailFragment
import com.brabetix.homeservice.util.addFragment
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.show

import jp.wasabeef.recyclerview.animators.ScaleInAnimator
import kotlinx.android.synthetic.main.fragment_list.*

class HomeCareCategoryFragment : BaseFragment<HomeCareCategoryContract.View, HomeCareCategoryContract.Presenter>(), HomeCareCategoryContract.View {

    companion object {

        @JvmStatic
        fun newInstance(): HomeCareCategoryFragment {
            return HomeCareCategoryFragment()
        }
    }

    override var mPresenter: HomeCareCategoryContract.Presenter = HomeCareCategoryPresenter()

    // Created with the fragment, before any view exists; the click lambda reads mPresenter only
    // when a tile is tapped.
    val mAdapter: GridMenuAdapter = GridMenuAdapter(null, null) {
        mPresenter.selectCategory(it)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        return container?.inflate(R.layout.fragment_list)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as HomeCareCreateActivity).setToolbarTitle(getString(R.string.repair_request))

        list.let {
            // The column count comes from a resource, so it can differ per configuration.
            it.layoutManager = GridLayoutManager(list.context, list.resources.getInteger(R.integer.grid_column))
            it.itemAnimator = ScaleInAnimator(OvershootInterpolator(1f))
            it.adapter = mAdapter
        }

        // Called last because loading touches progressBar and mAdapter, which must be ready first.
        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first.
        sendScreenView("HOMECARE_CATEGORY")
    }

    override fun bindCategories(categories: List<Menu>) {
        mAdapter.setDataDelay(categories)
    }

    override fun nextScreen(menu: Menu) {
        // Example: an id of 12 logs HOMECARE_CATEGORY_12 and opens detail 12; a null id logs
        // HOMECARE_CATEGORY_null and shows the default error instead.
        val categoryId = menu.id?.toInt()
        sendEvent("HOMECARE", "CLICK", "HOMECARE_CATEGORY_" + categoryId)

        if (categoryId != null) {
            val act = (activity as HomeCareCreateActivity)
            act.addFragment(HomeCareDetailFragment.newInstance(categoryId), true)
            act.setToolbarTitle(menu.title ?: "")
        } else {
            showError(getString(R.string.error_default_message))
        }
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun showError(message: String) {
        // Skipped when the fragment is no longer attached to an activity.
        activity?.let {
            it.alertError(message)
        }
    }
}
