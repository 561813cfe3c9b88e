/*
 * Runs the welcome screen, which is a list with a logo header row, pages of announcements below
 * it, and a login button panel. onCreate sets up the list and asks the presenter for page 0. After
 * that, the endless scroll listener asks for each later page. The presenter answers through
 * bindData, showLoading, hideLoading or showError. Scrolling up slides the login panel in from the
 * bottom, and scrolling down hides it. Tapping an announcement opens ContentActivity, and the
 * login button opens AuthActivity.
 */
package com.brabetix.homeservice.ui.welcome

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.OnVerticalScrollListener
import com.brabetix.homeservice.model.api.announcement.FamilyAnnouncement
import com.brabetix.homeservice.ui.announcement.content.ContentActivity
import com.brabetix.homeservice.ui.auth.AuthActivity
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.util.EndlessScrollListener
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator
import kotlinx.android.synthetic.main.activity_welcome.*

class WelcomeActivity: BaseActivity<WelcomeContract.View, WelcomeContract.Presenter>(), WelcomeContract.View {

    override var mPresenter: WelcomeContract.Presenter = WelcomePresenter()
    // Item clicks pass the tapped view and the announcement to ContentActivity, with the
    // news_update string as the title.
    val mAnnouncementAdapter = WelcomeAdapter({ view, data ->
        ContentActivity.start(this, view, getString(R.string.news_update), data)
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        listNews.apply {
            val layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            adapter = mAnnouncementAdapter
            // Rows added through addDataDelay slide up with an overshoot and take 700 ms each, so
            // they arrive visibly one after another.
            itemAnimator = SlideInUpAnimator(OvershootInterpolator(1f))
            itemAnimator?.addDuration = 700
            // The listener's page numbers go straight to the presenter, which turns page n into an
            // offset of n*5 items.
            addOnScrollListener(object: EndlessScrollListener(layoutManager)  {
                override fun onLoadMore(page: Int) {
                    mPresenter.fetchData(page)
                }
            })
            addOnScrollListener(object : OnVerticalScrollListener() {
                override fun onScrolledUp() {
                    showLoginButton()
                }

                override fun onScrolledDown() {
                    hideLoginButton()
                }
            })
        }

        buttonLogin.setOnClickListener {
            AuthActivity.start(this)
        }

        // Only the first page is requested here, and every later page depends on the user
        // scrolling.
        mPresenter.fetchData(0)
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("WELCOME")
    }

    override fun bindData(announcement: MutableList<FamilyAnnouncement>) {
        // New items are appended with a delay so the slide-in animator plays; the first page
        // (only the logo row shown so far) starts at the top.
        val firstPage = mAnnouncementAdapter.itemCount == 1
        mAnnouncementAdapter.addDataDelay(announcement)
        if (firstPage) listNews.scrollToPosition(0)
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun showLoginButton() {
        // The visibility check makes repeated scroll-up callbacks do nothing, so the slide
        // transition starts only when the panel is actually hidden.
        if (buttonPanel.visibility == View.GONE) {
            val slide = Slide().apply {
                slideEdge = Gravity.BOTTOM
            }
            TransitionManager.beginDelayedTransition(container, slide)
            buttonPanel.visibility = View.VISIBLE
        }
    }

    fun hideLoginButton() {
        // Hiding happens at once, with no transition, and only when the panel is visible.
        if (buttonPanel.visibility == View.VISIBLE) {
            buttonPanel.visibility = View.GONE
        }
    }

    companion object {

        /**
         * Opens the welcome screen from any activity without extra data.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, WelcomeActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
