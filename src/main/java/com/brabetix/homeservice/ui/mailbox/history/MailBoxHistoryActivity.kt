/*
 * Shows the mailbox history for the Hut passed in the intent as a list split into date sections.
 * onCreate reads the extras, wires the list with a scroll listener that asks the presenter for
 * further pages, and then requests page 0 itself. The presenter always calls bindData with every
 * item loaded so far, so bindData rebuilds all sections on each call, newest day first. The
 * loading and no-data views are only shown while the adapter has no items, so later page loads
 * leave the rows already shown untouched.
 */
package com.brabetix.homeservice.ui.mailbox.history

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.mailbox.MailBox
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.ui.mailbox.detail.MailBoxDetailActivity
import com.brabetix.homeservice.util.EndlessScrollListener
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.resetTime
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import java.util.Date

class MailBoxHistoryActivity : BaseActivity<MailBoxHistoryContract.View, MailBoxHistoryContract.Presenter>(),
        MailBoxHistoryContract.View {

    override var mPresenter: MailBoxHistoryContract.Presenter = MailBoxHistoryPresenter()
    val mAdapter = SectionedRecyclerViewAdapter()
    var mHome: Hut? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        // Falls back to the default title string when the TITLE extra is absent or null.
        setBackToolbar(intent.getStringExtra(TITLE) ?: getString(R.string.mailbox_history))

        mHome = intent?.getParcelableExtra(HOME)

        findViewById<RecyclerView>(R.id.list).apply {
            setHasFixedSize(true)
            val linearLayoutManager = LinearLayoutManager(context)
            layoutManager = linearLayoutManager
            addOnScrollListener(object : EndlessScrollListener(linearLayoutManager) {
                override fun onLoadMore(page: Int) {
                    // When mHome or its unitId is null, an empty string is sent as the unit id.
                    mPresenter.fetchData(mHome?.unitId.orEmpty(), page)
                }
            })
            adapter = mAdapter
        }

        // The first page is index 0; the presenter turns a page index into an offset of page times
        // ten.
        mPresenter.fetchData(mHome?.unitId.orEmpty(), 0)
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("MAIL_BOX_HISTORY")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun bindData(list: List<MailBox>) {
        // Keys are creation dates passed through resetTime, so mails whose dates share a key land
        // in one section.
        val groupBy = hashMapOf<Date, MutableList<MailBox>>()

        // The incoming list holds every loaded mail, so sections are rebuilt from scratch instead
        // of appended.
        mAdapter.removeAllSections()

        list.forEach { mail ->
            mail.get_createdAt()?.resetTime()?.let {
                groupBy[it]?.add(mail) ?: kotlin.run {
                    groupBy[it] = mutableListOf(mail)
                }
            }
        }

        // Sorting the keys in descending order puts the latest day first; within a section, mails
        // are also ordered newest first.
        groupBy.toSortedMap(compareByDescending { it }).forEach {
            // The row click opens the detail screen for the same home this screen was started
            // with.
            val headerAdapter = MailBoxHistorySectionAdapter(it.key.report(), it.value.sortedByDescending { it.get_createdAt() }, { mail ->
                MailBoxDetailActivity.start(this, mHome!!, mail)
            })

            mAdapter.addSection(headerAdapter)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun showLoading() {
        // With rows already on screen, a paging request shows no progress bar.
        if (mAdapter.itemCount == 0) {
            findViewById<View>(R.id.progressBar).show()
        }
    }

    override fun hideLoading() {
        findViewById<View>(R.id.progressBar).hide()
    }

    override fun showNoData() {
        // An empty page after earlier results leaves the existing list visible instead of the
        // no-data text.
        if (mAdapter.itemCount == 0) {
            findViewById<TextView>(R.id.textNoData).text = getString(R.string.no_mailbox_history)
            findViewById<TextView>(R.id.textNoData).show()
        }
    }

    override fun showError(message: String) {
        alertError(message)
    }

    companion object {
        val HOME = "HOME"
        val TITLE = "TITLE"

        /**
         * Title may be null, in which case onCreate uses the default history title.
         */
        fun start(activity: Activity, home: Hut, title: String?) {
            val intent = Intent(activity, MailBoxHistoryActivity::class.java)
            intent.putExtra(HOME, home)
            intent.putExtra(TITLE, title)
            activity.startActivity(intent)
        }
    }
}
