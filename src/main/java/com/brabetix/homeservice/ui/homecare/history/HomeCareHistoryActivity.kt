/*
 * Shows a paged list of home care history entries for the unit whose id arrives as an intent
 * extra. onCreate wires the list to an endless-scroll listener, and each page it asks for goes to
 * the presenter, which calls back through the View methods to add rows, show the empty state,
 * toggle loading and report the expiry date. A past expiry date hides the create menu item. That
 * item opens the create screen, and an OK result clears the list and reloads it from page 0.
 * Tapping a row opens its detail screen.
 */
package com.brabetix.homeservice.ui.homecare.history

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.homecare.HomeCareHistory
import com.brabetix.homeservice.model.api.homecare.ListHomeCareResponse
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.ui.homecare.create.HomeCareCreateActivity
import com.brabetix.homeservice.ui.homecare.history.detail.HomeCareHistoryDetailActivity
import com.brabetix.homeservice.util.EndlessScrollListener
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.reportDMYNumber
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.tint
import kotlinx.android.synthetic.main.activity_homecare_history.*
import java.util.Calendar
import java.util.Date

class HomeCareHistoryActivity : BaseActivity<HomeCareHistoryContract.View, HomeCareHistoryContract.Presenter>(), HomeCareHistoryContract.View {
    override var mPresenter: HomeCareHistoryContract.Presenter = HomeCareHistoryPresenter()
    private var mUnitObjectId: String? = null
    private var menuHomeCare: MenuItem? = null
    /**
     * Each row tap opens the detail screen for the tapped entry, titled with the "details" string.
     */
    val mAdapter: HomeCareHistoryAdapter = HomeCareHistoryAdapter {
        HomeCareHistoryDetailActivity.start(this, it, getString(R.string.details))
    }

    companion object {
        val UNIT_OBJECT_ID = "UNIT_OBJECT_ID"
        val TITLE = "TITLE"
        /**
         * Both extras are read back in onCreate, where a null title falls back to the home care
         * string.
         */
        fun start(activity: Activity, unitObjectId: String, title: String?) {
            val intent = Intent(activity, HomeCareHistoryActivity::class.java)
            intent.putExtra(UNIT_OBJECT_ID, unitObjectId)
            intent.putExtra(TITLE, title)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_homecare_history)
        setBackToolbar( intent.getStringExtra(TITLE) ?: getString(R.string.home_care))

        textNoData.text = getString(R.string.no_homecare)
        val linearLayoutManager = LinearLayoutManager(this)
        list.layoutManager = linearLayoutManager
        list.adapter = mAdapter
        // The listener reports page indexes, and the presenter turns each one into an offset of
        // ten items per page.
        list.addOnScrollListener(object : EndlessScrollListener(linearLayoutManager) {
            override fun onLoadMore(currentPage: Int) {
                mPresenter.fetchData(currentPage)
            }
        })

        // init must run before fetchData because the presenter queries with the stored id. With no
        // id, nothing is fetched and the empty-state text is shown.
        mUnitObjectId = intent?.getStringExtra(UNIT_OBJECT_ID)
        mUnitObjectId?.let {
            mPresenter.init(it)
            mPresenter.fetchData(0)
        } ?: showNoData()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("HOMECARE_HISTORY")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the create screen reloads. Clearing first stops the reloaded page
        // 0 from being appended after the old rows.
        if (resultCode == Activity.RESULT_OK && requestCode == HomeCareCreateActivity.CODE) {
            mAdapter.clear()
            mPresenter.fetchData(0)
        }
    }

    override fun showError(message: String) = alertError(message)

    override fun showLoading() = progressBar.show()

    override fun hideLoading() = progressBar.hide()

    override fun showNoData() {
        list.hide()
        textNoData.show()
    }

    /**
     * Rows are appended, not replaced, so each page adds to the rows earlier pages loaded.
     */
    override fun addData(histories: ListHomeCareResponse<HomeCareHistory>) {
        list.show()
        textNoData.hide()
        mAdapter.addDataDelay(histories.items)
    }

    /**
     * A null date hides the label. A date earlier than now hides the create item, which is
     * reachable only after onCreateOptionsMenu has stored it.
     */
    override fun showExpiredDate(expiredDate: Date?) {
        if (expiredDate != null) {
            textExpire.text = getString(R.string.warranty_expires)+" "+reportDMYNumber(expiredDate)
            if (expiredDate.before(Calendar.getInstance().time)) {
                menuHomeCare?.isVisible = false
            }
        } else {
            textExpire.hide()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_create_new, menu)
        // Kept in a field so showExpiredDate can hide this item later.
        menuHomeCare = menu.findItem(R.id.action_create)
        menu.findItem(R.id.action_create).tint(ContextCompat.getColor(this, R.color.textAccent))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_create -> {
                sendEvent("HOMECARE", "CLICK", "HOMECARE_CREATE")
                // An empty string is passed when no unit id was given.
                HomeCareCreateActivity.start(this, mUnitObjectId ?: "")
            }
        }
        // Handled items still return the superclass result.
        return super.onOptionsItemSelected(item)
    }

}
