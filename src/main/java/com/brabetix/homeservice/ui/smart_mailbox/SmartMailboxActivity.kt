/*
 * Shows a paged list of smart mailbox entries for one unit, with the unit id and toolbar title
 * read from the launching intent. onCreate wires the list and scroll listener, passes the unit id
 * to the presenter through init and then calls start. The presenter answers through bindData,
 * removeItem, the loading methods and showError. New pages are appended to the adapter's current
 * list, and deletions filter that list by objectId.
 */
package com.brabetix.homeservice.ui.smart_mailbox

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.recyclerview.widget.LinearLayoutManager

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.mailbox.SmartMailBox
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.util.EndlessScrollListener
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show

import kotlinx.android.synthetic.main.activity_list.*

import org.koin.androidx.scope.currentScope

class SmartMailboxActivity : BaseV2Activity<SmartMailboxContract.View, SmartMailboxContract.Presenter>(), SmartMailboxContract.View {
    override val mPresenter: SmartMailboxContract.Presenter by currentScope.inject()

    /**
     * Clicking a row's close button sends that item's objectId to the presenter and logs an
     * analytics event; the row stays visible until a successful delete calls removeItem.
     */
    val adapter = SmartMailboxAdapter {
        mPresenter.delete(it)
        sendEvent("SMART_MAILBOX", "CLICK", "REMOVE")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        // Falls back to "Smart Mailbox" when the TITLE extra is missing or null, since start
        // allows a null title.
        setBackToolbar(intent.getStringExtra(TITLE) ?: "Smart Mailbox")
        val linearLayoutManager = LinearLayoutManager(this)
        list.layoutManager = linearLayoutManager
        list.adapter = adapter
        // EndlessScrollListener calls onLoadMore as scrolling nears the end. Its currentPage
        // argument is passed to fetch.
        list.addOnScrollListener(object: EndlessScrollListener(linearLayoutManager) {
            override fun onLoadMore(currentPage: Int) {
                mPresenter.fetch(currentPage)
            }
        })

        // Null when the extra is missing; the presenter then sends an empty string as the unit id.
        val unidId = intent.getStringExtra(UNIT_ID)
        // init must come before start, because start fetches page 0 using the stored unit id.
        mPresenter.init(unidId)
        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("SMART_MAILBOX")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        // Home is handled by going back, but the superclass result is still returned.
        return super.onOptionsItemSelected(item)
    }

    override fun bindData(mailboxes: List<SmartMailBox>) {
        // currentList is read-only, so it is copied and each page is appended: page 0 with 10
        // items plus page 1 with 10 items gives 20 rows. Entries already in the list are not
        // de-duplicated.
        val items = adapter.currentList.toMutableList()
        items.addAll(mailboxes)
        adapter.submitList(items)
    }

    override fun removeItem(id: String) {
        // Drops every entry with this id, and submitList diffs the result against the old list to
        // remove the row.
        val items = adapter.currentList.filterNot { it.objectId == id }
        adapter.submitList(items)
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

    companion object {
        const val TITLE = "TITLE"
        const val UNIT_ID = "UNIT_ID"

        /**
         * Builds the intent whose UNIT_ID and TITLE extras onCreate reads.
         */
        fun start(activity: Activity, unitId: String, title: String?) {
            val intent = Intent(activity, SmartMailboxActivity::class.java)
            intent.putExtra(UNIT_ID, unitId)
            intent.putExtra(TITLE, title)
            activity.startActivity(intent)
        }
    }
}
