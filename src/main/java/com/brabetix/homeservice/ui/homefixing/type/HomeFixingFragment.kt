/*
 * Loads the task types of the unit passed in its arguments and lists them through
 * HomeFixingTypeAdapter. A tap on a task goes from the adapter to presenter.selectTask, then back
 * to launchDetail here, which hands it to the host HomefixingActivity.
 */
package com.brabetix.homeservice.ui.homefixing.type

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.model.menu.HomeFixingMenu
import com.brabetix.homeservice.model.menu.MenuTask
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.homefixing.HomefixingActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show

import kotlinx.android.synthetic.main.fragment_homefixing_type.*

import org.koin.androidx.scope.currentScope

/**
 * The task-type picker HomefixingActivity opens first: the unit's property types with their tasks;
 * picking a task opens the request form for it.
 */
class HomeFixingFragment : BaseV2Fragment<HomeFixingTypeContract.View, HomeFixingTypeContract.Presenter>(), HomeFixingTypeContract.View {

    companion object {
        const val UNIT_ID = "UNIT_ID"

        fun newInstance(unitId: String): HomeFixingFragment {
            return HomeFixingFragment().apply {
                arguments = Bundle().apply {
                    putString(UNIT_ID, unitId)
                }
            }
        }
    }

    /**
     * Resolved lazily from the fragment's Koin scope.
     */
    override val mPresenter: HomeFixingTypeContract.Presenter by currentScope.inject()

    /**
     * Created with the fragment; taps go to the presenter, not the activity, so the presenter
     * stays between the list and navigation.
     */
    val mAdapter = HomeFixingTypeAdapter { groupType, task ->
        mPresenter.selectTask(groupType, task)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_homefixing_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listType.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        // A missing id becomes "", and since the presenter skips fetching only when init was never
        // called, the request is still made with an empty id.
        mPresenter.init(arguments?.getString(UNIT_ID) ?: "")
        // init must come first, because start fetches with the stored id.
        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView(Feature.HOME_FIXING + "_TYPE")
    }

    override fun bindTypes(types: List<HomeFixingMenu>) {
        // The adapter is still given an empty list, which clears rows shown before.
        if (types.isEmpty()) textNoData.show() else textNoData.hide()
        mAdapter.setData(types)
    }

    override fun launchDetail(groupType: String, task: MenuTask) {
        sendEvent(Feature.HOME_FIXING, "SELECT", task.id)
        (activity as? HomefixingActivity)?.launchDetail(groupType, task)
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun showError(message: String) {
        activity?.alertError(message)
    }
}
