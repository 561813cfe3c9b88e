/*
 * Shows the details of one home-care history record handed over by another screen. `start` puts
 * the record and an optional title into the intent. `onCreate` reads them back, gives the record
 * to a `HomeCareHistoryDetailAdapter` and attaches that adapter to a vertical list. The toolbar's
 * back button returns to the previous screen, and presenter errors appear as an error alert.
 */
package com.brabetix.homeservice.ui.homecare.history.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.homecare.HomeCareHistory
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.setBackToolbar

class HomeCareHistoryDetailActivity : BaseV2Activity<HomeCareHistoryDetailContract.View,
        HomeCareHistoryDetailContract.Presenter>(), HomeCareHistoryDetailContract.View {

    companion object {
        val HOME_CARE_HISTORY = "HOME_CARE_HISTORY"; val TITLE = "TITLE"
        /**
         * `putExtra` can take `homeCareHistory` only because `HomeCareHistory` is `Parcelable`,
         * and `onCreate` reads it back with `getParcelableExtra`. A null `title` is allowed.
         */
        fun start(activity: Activity, homeCareHistory: HomeCareHistory, title: String?) {
            val intent = Intent(activity, HomeCareHistoryDetailActivity::class.java)
            intent.putExtra(HOME_CARE_HISTORY, homeCareHistory)
            intent.putExtra(TITLE, title)
            activity.startActivity(intent)
        }
    }

    override var mPresenter: HomeCareHistoryDetailContract.Presenter = HomeCareHistoryDetailPresenter()
    /**
     * The adapter is built here so that `onCreate` can give it the record before the
     * `RecyclerView` is set up.
     */
    val mAdapter = HomeCareHistoryDetailAdapter { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_homecare_history_detail)

        // If the extra is missing, the adapter still reports one row, because its count is the
        // sub-item count plus one. The screen then shows a single unfilled summary card.
        intent?.apply {
            getParcelableExtra<HomeCareHistory>(HOME_CARE_HISTORY)?.let {
                mAdapter.setData(it)
            }
        }

        var title = intent.getStringExtra(TITLE)
        // A missing or empty title becomes "", so `setBackToolbar` always gets a non-null string.
        if(title.isNullOrEmpty()) title = ""

        setBackToolbar(title)

        val detailList = findViewById<RecyclerView>(R.id.detail_list)
        detailList.layoutManager = LinearLayoutManager(this)
        detailList.adapter = mAdapter
    }

  override fun onResume() {
    super.onResume()
    // The analytics screen view is sent on every resume, not only once when the screen is first
    // created.
    sendScreenView("HOMECARE_HISTORY_DETAIL")
  }
    override fun showError(message: String) {
        alertError(message)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // toolbar up button clicked; go back
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
