/*
 * Shows one unit's inspections grouped into sections by date. Callers open it through `start`,
 * which passes the unit id and an optional title as intent extras. `onCreate` gives the id to the
 * presenter and starts it, or shows the no-data text when the id extra is missing. The presenter
 * then calls back `showLoading`, `hideLoading`, `showError`, `showNoData` or `bindData`.
 * `bindData` turns the list into sections of the shared adapter.
 */
package com.brabetix.homeservice.ui.inspection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.Inspection
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import kotlinx.android.synthetic.main.activity_list.*

class InspectionActivity: BaseActivity<InspectionContract.View, InspectionContract.Presenter>(), InspectionContract.View {

    companion object {
        val UNIT_OBJECT_ID = "UNIT_OBJECT_ID"
        val TITLE = "TITLE"

        fun start(activity: Activity, unitObjectId: String, title: String?) {
            val intent = Intent(activity, InspectionActivity::class.java)
            intent.putExtra(UNIT_OBJECT_ID, unitObjectId)
            intent.putExtra(TITLE, title)
            activity.startActivity(intent)
        }
    }

    override var mPresenter: InspectionContract.Presenter = InspectionPresenter()
    val mAdapter = SectionedRecyclerViewAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        // Without a title extra, the toolbar shows the generic inspection string.
        setBackToolbar(intent.getStringExtra(TITLE) ?: getString(R.string.inspection))
        textNoData.text = getString(R.string.no_pending_inspection_item)

        intent?.getStringExtra(UNIT_OBJECT_ID)?.let {
            mPresenter.init(it)
            mPresenter.start()
        } ?: showNoData()

        list.adapter = mAdapter
    }

    override fun onResume() {
        super.onResume()
        // The screen name is sent on every resume, including returns from other screens.
        sendScreenView("INSPECTION")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home arrow acts as back, and the result from `super` is still returned.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun bindData(inspections: List<Inspection>) {
        // The keys are the strings that `report()` makes from `_createdAt`. An inspection whose
        // date is null, or whose `report()` gives null, is left out. For example, three
        // inspections with two equal date strings give two sections: one with two items and one
        // with one.
        val groups = LinkedHashMap<String, MutableList<Inspection>>()
        for (inspection in inspections) {
            inspection._createdAt?.report()?.let {
                if (groups[it] == null) {
                    groups[it] = mutableListOf(inspection)
                } else {
                    groups[it]?.add(inspection)
                }
            }
        }
        // Sections keep the order in which their dates first appear in the given list.
        for ((key, value) in groups) {
            // Each group becomes a section with an empty click handler. `mAdapter` is never
            // cleared, so a second `bindData` call adds its sections after the existing ones.
            mAdapter.addSection(
                    InspectionSectionAdapter(key, value) {

                    }
            )
            // This runs once for each section added, not once after the loop.
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun showError(message: String) {
        alertError(message)
    }

    override fun showNoData() {
        textNoData.show()
    }
}
