/*
 * Shows a unit's visitor access history as a scrolling list split into date sections, loading it
 * page by page through the presenter. onCreate reads the unit id and title from the launch intent,
 * wires an endless scroll listener that requests further pages, and asks for page 0. The presenter
 * answers through the View callbacks, and bindData receives the whole list gathered so far each
 * time. It then rebuilds every section of the shared SectionedRecyclerViewAdapter from that list,
 * newest day first.
 */
package com.brabetix.homeservice.ui.visitor.teohong.history

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.recyclerview.widget.LinearLayoutManager

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.visitor.teohong.VisitorAccessHistory
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.util.EndlessScrollListener
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.resetTime
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

import kotlinx.android.synthetic.main.activity_list.*

import java.util.Date

class VisitorAccessHistoryActivity : BaseActivity<VisitorAccessHistoryContract.View, VisitorAccessHistoryContract.Presenter>(), VisitorAccessHistoryContract.View {

    override var mPresenter: VisitorAccessHistoryContract.Presenter = VisitorAccessHistoryPresenter()
    /**
     * Holds one VisitorAccessHistorySectionAdapter per date group; its itemCount also decides
     * whether the spinner and the no-data text may appear.
     */
    val mAdapter = SectionedRecyclerViewAdapter()
    var mUnitId: String? = null

    companion object {
        val UNIT_ID = "UNIT_ID"
        val TITLE = "TITLE"

        /**
         * Launches the screen for one unit; a null title makes onCreate fall back to the history
         * string.
         */
        fun start(activity: Activity, unitId: String, title: String?) {
            val intent = Intent(activity, VisitorAccessHistoryActivity::class.java)
            intent.putExtra(UNIT_ID, unitId)
            intent.putExtra(TITLE, title)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)

        val title = intent.getStringExtra(TITLE) ?: getString(R.string.history)
        setBackToolbar(title)
        mUnitId = intent?.getStringExtra(UNIT_ID)

        list.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(list.context)
        list.layoutManager = layoutManager
        // Each further page the listener reports is fetched for the same unit; the presenter turns
        // page n into offset n * 10.
        list.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore(page: Int) {
                mPresenter.fetchData(mUnitId ?: "", page)
            }
        })

        list.adapter = mAdapter

        // Initial request; page 0 maps to offset 0.
        mPresenter.fetchData(mUnitId ?: "", 0)
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("VISITOR_ACCESS_HISTORY")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun bindData(list: MutableList<VisitorAccessHistory>) {
        val map = hashMapOf<Date, MutableList<VisitorAccessHistory>>()
        // Sections are rebuilt from scratch because the presenter passes the whole list collected
        // so far, not just the newest page.
        mAdapter.removeAllSections()

        list.forEach {
            // Entries are keyed by the Date that resetTime() gives for their creation time;
            // entries with no creation time are dropped and never shown.
            val datetime = it._createdAt?.resetTime()
            if (datetime != null) {
                if (map[datetime] == null) {
                    map[datetime] = mutableListOf(it)
                } else {
                    map[datetime]?.add(it)
                }
            }
        }

        // The reversed comparison orders section keys newest first, so the latest key heads the
        // list.
        val sorted = map.toSortedMap(Comparator { o1, o2 -> compareValues(o2, o1) })

        sorted.forEach {
            val title = it.key.report()
            // Within a section, entries also run newest first by their full creation time.
            val sortedValue = it.value.sortedWith(Comparator { o1, o2 -> compareValues(o2._createdAt, o1._createdAt) })
            val adapter = VisitorAccessHistorySectionAdapter(title, sortedValue) {

            }
            mAdapter.addSection(adapter)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun showLoading() {
        // The spinner appears only while nothing is displayed, so later page loads run without it.
        if (mAdapter.itemCount == 0) {
            progressBar.show()
        }
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun showNoData() {
        // An empty response shows the no-data text only when no rows are displayed, so reaching
        // the end after earlier pages keeps the list visible.
        if (mAdapter.itemCount == 0) {
            textNoData.show()
        }
    }

    override fun showError(message: String) {
        alertError(message)
    }

}
