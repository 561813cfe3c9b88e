/*
 * Hosts the job-type screen. It reads a unit id from its arguments, sets up the list and a two-tab
 * selector for unit or common area, and wires both to the presenter. A tab choice sets the area
 * group in the presenter. A row tap goes through the presenter and comes back as launchBosDetail,
 * which asks the hosting BosActivity to open the detail screen and logs an event. Loading starts
 * only when a unit id was supplied, because init and start are called in onViewCreated behind that
 * check.
 */
package com.brabetix.homeservice.ui.bos.type

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.TabAdvanceLayout
import com.brabetix.homeservice.model.menu.BosMenu
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.bos.BosActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show

import jp.wasabeef.recyclerview.animators.ScaleInAnimator

import kotlinx.android.synthetic.main.fragment_bos_type.*

import org.koin.androidx.scope.currentScope

class BosTypeFragment : BaseV2Fragment<BosTypeContract.View, BosTypeContract.Presenter>(), BosTypeContract.View {

    companion object {
        const val UNIT_ID = "UNIT_ID"

        /**
         * Keeps the unit id in the arguments bundle, and onCreate reads it back from there,
         * including after the fragment is recreated.
         */
        fun newInstance(unitId: String): BosTypeFragment {
            return BosTypeFragment().apply {
                arguments = Bundle().apply {
                    putString(UNIT_ID, unitId)
                }
            }
        }
    }

    override val mPresenter: BosTypeContract.Presenter by currentScope.inject()

    private var mUnitId: String? = null
    /**
     * Row taps go to the presenter instead of straight to navigation, so that the presenter can
     * add the area group currently selected.
     */
    val mAdapter = BosTypeAdapter {
        mPresenter.selectJobType(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stays null when the fragment was created without newInstance. In that case onViewCreated
        // never starts the presenter.
        mUnitId = arguments?.getString(UNIT_ID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bos_type, container, false)
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("BOS_TYPE")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listType.apply {
            layoutManager = LinearLayoutManager(context)
            itemAnimator = ScaleInAnimator(OvershootInterpolator(1f))
            adapter = mAdapter
        }

        tabUnit.findViewById<ImageView>(R.id.imageLogo).setImageResource(R.drawable.ic_door)
        tabUnit.findViewById<TextView>(R.id.textTitle).text = getString(R.string.unit)
        tabFacility.findViewById<ImageView>(R.id.imageLogo).setImageResource(R.drawable.ic_building)
        tabFacility.findViewById<TextView>(R.id.textTitle).text = getString(R.string.common_area)

        tabGroupOptions.apply {
            addTab(*arrayOf(tabUnit, tabFacility))
            addViewIdAndColorStatus(R.id.imageLogo, resources.getColor(R.color.textLight), resources.getColor(R.color.textAccent))
            addViewIdAndColorStatus(R.id.toggleArea, resources.getColor(R.color.colorAccent), resources.getColor(R.color.background))
            addViewIdAndColorStatus(R.id.textTitle, resources.getColor(R.color.textLight), resources.getColor(R.color.textPrimary))

            // Index 0 is tabUnit and index 1 is tabFacility, matching the order given to addTab.
            // Any other index is ignored.
            setOnItemSelectedListener { index ->
                when(index) {
                    0 -> {
                        mPresenter.selectAreaType(BosActivity.TYPE_UNIT)
                    }
                    1 -> {
                        mPresenter.selectAreaType(BosActivity.TYPE_FACILITY)
                    }
                }
            }
            // The listener is registered before this call, so any selection callback that
            // selectItem raises reaches the presenter.
            selectItem(0)
        }

        // init has to come before start, because start fetches with the stored unit id and does
        // nothing while that id is null.
        if (mUnitId != null) {
            mPresenter.init(mUnitId!!)
            mPresenter.start()
        }
    }

    override fun bindJobTypes(types: List<BosMenu>) {
        listType.show()
        mAdapter.setData(types)
    }

    override fun launchBosDetail(groupType: Int, jobType: BosMenu) {
        // When the host is not a BosActivity, nothing happens: there is no navigation and no
        // event.
        if (activity is BosActivity) {
            (activity as BosActivity).launchDetail(groupType, jobType)
            // The label is TYPE_UNIT only when the group equals BosActivity.TYPE_UNIT. Every other
            // group value is reported as TYPE_COMMON_AREA.
            sendEvent("BOS_TYPE",
                    "SELECT",
                    if (groupType == BosActivity.TYPE_UNIT) "TYPE_UNIT" else "TYPE_COMMON_AREA",
                    "1",
                    Pair("TypeId", jobType.id ?: ""))
        }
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
