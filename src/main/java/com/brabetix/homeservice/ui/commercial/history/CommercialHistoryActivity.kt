/*
 * Shows the bookings of one unit and service type in a pager of four tabs. onCreate reads the
 * unit, service type and title from the intent, passes the first two to the presenter with init
 * and then calls fetch. The presenter answers through bindData with four lists. bindData replaces
 * the pager adapter and re-attaches the tab titles while keeping the tab the user was on. A tab's
 * pull to refresh and a result of 3 from the detail screen both call fetch again.
 */
package com.brabetix.homeservice.ui.commercial.history

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.android.material.tabs.TabLayoutMediator
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.commercial.CommercialHistory
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.commercial.detail.CommercialDetailActivity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError
import kotlinx.android.synthetic.main.activity_commercial_history.*
import org.koin.androidx.scope.currentScope

/**
 * The bookings of one unit for one commercial service, in four tabs: waiting, in progress, to review and
 * completed. A pull on a tab, or a booking cancelled or rated on the detail screen, loads them again.
 */
class CommercialHistoryActivity : BaseV2Activity<CommercialHistoryContract.View, CommercialHistoryContract.Presenter>(),
    CommercialHistoryContract.View {

    override val mPresenter: CommercialHistoryContract.Presenter by currentScope.inject()

    private var unitId = ""
    private var serviceType = ""
    /**
     * Kept so the previous mediator can be detached before a new one is attached on the next
     * bindData.
     */
    private var tabMediator: TabLayoutMediator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_commercial_history)
        setBackToolbar(intent.getStringExtra(TITLE).orEmpty())
        unitId = intent.getStringExtra(UNIT_ID).orEmpty()
        serviceType = intent.getStringExtra(SERVICE_TYPE).orEmpty()
        mPresenter.init(unitId, serviceType)
        mPresenter.fetch()
    }

    /** Called by a tab's pull to refresh. */
    fun onPullRefresh() {
        mPresenter.fetch()
    }

    override fun bindData(
        waitingBookings: ArrayList<CommercialHistory.CommercialHistoryBooking.BookingOption>,
        progressBookings: ArrayList<CommercialHistory.CommercialHistoryBooking.BookingOption>,
        reviewingBookings: ArrayList<CommercialHistory.CommercialHistoryBooking.BookingOption>,
        completeBookings: ArrayList<CommercialHistory.CommercialHistoryBooking.BookingOption>
    ) {
        // The selected tab is read before the adapter is replaced and restored afterwards without
        // animation, so a reload does not jump back to the first tab.
        val current = viewPager.currentItem
        viewPager.adapter = CommercialHistoryTabAdapter(
            this, waitingBookings, progressBookings, reviewingBookings, completeBookings, unitId, serviceType
        )
        val titles = listOf(R.string.commercial_history_waiting, R.string.commercial_history_in_progress,
            R.string.commercial_history_reviewing, R.string.commercial_history_completed)
        // Detaching the old mediator before attaching a new one keeps two mediators from both
        // driving the same TabLayout.
        tabMediator?.detach()
        // Titles are picked by position from these four, in the order waiting, in progress,
        // reviewing and completed, so a page beyond the fourth would index past the list.
        tabMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position -> tab.text = getString(titles[position]) }
            .also { it.attach() }
        viewPager.setCurrentItem(current, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 3: the booking was cancelled or rated, so its tab changed.
        if (requestCode == CommercialDetailActivity.AC_DETAIL && resultCode == 3) {
            mPresenter.fetch()
        }
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun showError(message: String) {
        snackError(message)
    }

    companion object {
        const val TITLE = "TITLE"
        const val UNIT_ID = "UNIT_ID"
        const val SERVICE_TYPE = "SERVICE_TYPE"

        fun start(activity: Activity, title: String, unitId: String, serviceType: String) {
            val intent = Intent(activity, CommercialHistoryActivity::class.java)
            intent.putExtra(TITLE, title)
            intent.putExtra(UNIT_ID, unitId)
            intent.putExtra(SERVICE_TYPE, serviceType)
            activity.startActivity(intent)
        }
    }
}
