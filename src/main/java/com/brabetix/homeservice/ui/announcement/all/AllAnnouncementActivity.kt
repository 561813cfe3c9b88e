/*
 * Shows a paged, animated list of announcements for the id passed in the launching intent, split
 * into view and presenter as the contract declares. onCreate gives the id to the presenter, asks
 * for page 0, then wires the RecyclerView so the scroll listener asks the presenter for later
 * pages. The presenter sends results back through addData, which feeds the adapter one item at a
 * time. Tapping a row opens ContentActivity with the same title.
 */
package com.brabetix.homeservice.ui.announcement.all

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.animation.OvershootInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.announcement.Announcement
import com.brabetix.homeservice.ui.announcement.content.ContentActivity
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.util.EndlessScrollListener
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator
import kotlinx.android.synthetic.main.activity_list.*
import org.jetbrains.anko.alert

class AllAnnouncementActivity : BaseActivity<AllAnnouncementContract.View, AllAnnouncementContract.Presenter>(), AllAnnouncementContract.View {

    companion object {

        /**
         * Intent extra keys written by start and read in onCreate; both sides must use the same
         * constants.
         */
        val TITLE = "TITLE"
        val ID = "ID"

        /**
         * The title becomes the toolbar text and is passed on to opened items, while the id goes
         * to the presenter's init.
         */
        fun start(activity: Activity, title: String, id: String) {
            val intent = Intent(activity, AllAnnouncementActivity::class.java)
            intent.putExtra(TITLE, title)
            intent.putExtra(ID, id)
            activity.startActivity(intent)
        }
    }

    override var mPresenter: AllAnnouncementContract.Presenter = AllAnnouncementPresenter()
    /**
     * Null when the intent has no title extra; the toolbar then falls back to the announcement
     * string and clicks pass an empty string.
     */
    private var mTitle: String? = null

    /**
     * Built before onCreate runs, but the lambda reads mTitle only when a row is tapped, after
     * onCreate has set it.
     */
    val mAdapter = AllAnnouncementAdapter { view, announcement ->
        ContentActivity.start(this, view, mTitle ?: "", announcement)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)

        mTitle = intent?.getStringExtra(TITLE)

        setBackToolbar(mTitle ?: resources.getString(R.string.announcement))

        // init must come before fetchData so the presenter knows which id the pages belong to.
        mPresenter.init(intent?.getStringExtra(ID))
        mPresenter.fetchData(0)

        with(list) {
            val linearLayoutManager = LinearLayoutManager(this@AllAnnouncementActivity)
            layoutManager = linearLayoutManager
            adapter = mAdapter
            itemAnimator = SlideInUpAnimator(OvershootInterpolator(1f))
            // Milliseconds for each insert animation, paired with the overshooting slide-in.
            itemAnimator?.addDuration = 700

            addOnScrollListener(object : EndlessScrollListener(linearLayoutManager) {
                override fun onLoadMore(currentPage: Int) {
                    // Later pages use whatever page number the listener supplies.
                    mPresenter.fetchData(currentPage)
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("ALL_ANNOUNCEMENT")
    }

    override fun addData(list: List<Announcement<*>>) {
        mAdapter.addDataDelay(list)
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun showError(text: String) {
        // The passed text is the message and the fixed string is the title; the positive button
        // only dismisses.
        alert(text, getString(R.string.error_something_went_wrong)) {
            positiveButton(android.R.string.yes) {}
        }.show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts like back, and the item still goes on to the superclass.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
