/*
 * Shows a paged list of upcoming events for one unit. The unit id arrives as an intent extra and
 * reaches the presenter through init, and start then loads the first page. Scrolling to the end of
 * the list asks the presenter for further pages. The presenter pushes the whole accumulated list
 * back through bindData, and tapping a row opens the event detail screen.
 */
package com.brabetix.homeservice.ui.event_booking.all

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.animation.OvershootInterpolator

import androidx.recyclerview.widget.LinearLayoutManager

import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.RuntimeCache
import com.brabetix.homeservice.model.api.event_booking.Event
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.event_booking.detail.EventBookingDetailActivity
import com.brabetix.homeservice.ui.homefixing.calendar.ItemDecorator
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.px
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.EndlessScrollListener

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator

import kotlinx.android.synthetic.main.activity_list.*

import org.koin.androidx.scope.currentScope

class EventBookingAllActivity : BaseV2Activity<EventBookingAllContract.View, EventBookingAllContract.Presenter>(), EventBookingAllContract.View {

    override val mPresenter: EventBookingAllContract.Presenter by currentScope.inject()

    /**
     * The click handler takes the unit id from RuntimeCache.selectedHome rather than from the
     * intent extra, and passes an empty string when there is no selected home or the event has no
     * objectId.
     */
    val mAdapter = EventBookingListAdapter {
        EventBookingDetailActivity.start(this, RuntimeCache.selectedHome?.unitId ?: "", it.objectId ?: "")
    }

    companion object {
        const val UNIT_ID = "UNIT_ID"
        /**
         * Starts this screen with the unit id stored under UNIT_ID, which onCreate reads back and
         * passes to the presenter.
         */
        fun start(activity: Activity, unitId: String) {
            activity.startActivity(Intent(activity, EventBookingAllActivity::class.java).apply {
                putExtra(UNIT_ID, unitId)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        setBackToolbar("Upcoming Events")

        list.adapter = mAdapter

        list.apply {
            val linearLayoutManager = LinearLayoutManager(this@EventBookingAllActivity)
            layoutManager = linearLayoutManager
            adapter = mAdapter
            itemAnimator = SlideInUpAnimator(OvershootInterpolator(1f)).apply {
                addDuration = 700
            }
            // ItemDecorator receives 16 dp converted to pixels through the px extension.
            addItemDecoration(ItemDecorator(16.px))

            // Loads the next page when the list is scrolled to its end
            addOnScrollListener(object : EndlessScrollListener(linearLayoutManager) {
                override fun onLoadMore(currentPage: Int) {
                    // The page number goes straight to the presenter, which multiplies it by its
                    // page size of 10 to get the server offset.
                    mPresenter.fetch(currentPage)
                }
            })
        }

        // init must run before start, because fetch reads the presenter's lateinit unit id and
        // would throw if that id were never set; a missing extra becomes an empty string.
        mPresenter.init(intent.getStringExtra(UNIT_ID) ?: "")
        mPresenter.start()
    }

    override fun onOptionsItemSelected(item:MenuItem):Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        // Home is handled by calling onBackPressed, and the superclass result is still returned
        // for every item.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("EVENT_BOOKING_UPCOMING")
    }

    override fun bindData(events: List<Event>) {
        // submitList diffs the new list against the one already shown, so only changed rows
        // animate in.
        mAdapter.submitList(events)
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
}
