/*
 * Shows a menu's tutorial, fetched from the server, in a pager with an indicator. onCreate builds
 * an empty adapter and starts fetch, which loads the pages through the authenticated repository
 * and fills the adapter when they arrive. nextPage moves forward and closes the screen on the last
 * page. The request's subscription lives in disposables and is cleared in onDestroy.
 */
package com.brabetix.homeservice.ui.tutorial.dynamic

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.rd.PageIndicatorView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.showHttpError
import com.brabetix.homeservice.util.snackError
import io.reactivex.disposables.CompositeDisposable

/**
 * Tutorial of a menu, its pages given by the server (GET me/buttons/{menu}/tutorial).
 */
class TutorialDynamicActivity : LocalizationActivity() {

    companion object {
        const val TITLE = "TITLE"
        const val MENU_ID = "MENU_ID"

        fun start(activity: Activity, title: String, menuId: String) {
            val intent = Intent(activity, TutorialDynamicActivity::class.java)
            intent.putExtra(TITLE, title)
            intent.putExtra(MENU_ID, menuId)
            activity.startActivity(intent)
        }
    }

    private val disposables = CompositeDisposable()
    /**
     * Set in onCreate before fetch runs, so the callbacks and nextPage can use it.
     */
    private lateinit var pagerAdapter: TutorialPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tutorial_dynamic)
        setBackToolbar(intent.getStringExtra(TITLE) ?: "")

        pagerAdapter = TutorialPagerAdapter(supportFragmentManager)
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = pagerAdapter
        findViewById<PageIndicatorView>(R.id.pageIndicatorView).setViewPager(viewPager)

        // A missing menu id becomes an empty string and is still requested.
        fetch(intent.getStringExtra(MENU_ID) ?: "")
    }

    private fun fetch(menuId: String) {
        findViewById<View>(R.id.progressBar).show()
        ApiRepositoryProvider.provideApiAuthRepository { repository ->
            if (repository == null) return@provideApiAuthRepository
            disposables.add(repository.getTutorial(menuId)
                    .observe()
                    .subscribe({ pages ->
                        findViewById<View>(R.id.progressBar).hide()
                        pagerAdapter.setItem(pages)
                    }, {
                        findViewById<View>(R.id.progressBar).hide()
                        // The error is turned into text by showHttpError and shown in a snackbar.
                        snackError(it.showHttpError())
                    }))
        }
    }

    /**
     * Goes to the page after the current one; on the last page it closes the tutorial.
     */
    fun nextPage() {
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        // With 3 pages, page 1 moves to page 2 and page 2, the last, finishes; with no pages,
        // count - 1 is -1, so the screen finishes at once.
        if (viewPager.currentItem < pagerAdapter.count - 1) {
            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
        } else {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up behaves as the back button.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Clearing drops a pending response, so it never touches the destroyed views.
        disposables.clear()
        super.onDestroy()
    }
}
