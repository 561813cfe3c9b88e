/*
 * Checks that NewsFeedPresenter pages the feed against the backend server, and that ExpandableText
 * collapses a long post. The first test attaches a recording view that keeps the shown ids in
 * order. It waits on the main looper for each page to land, then compares the query strings the
 * server received, so both the list and the request offsets are verified. The second test puts a
 * four-line text into a bare activity and reads the text after the main looper has run its queued
 * work.
 */
package com.brabetix.homeservice.ui.news_feed

import android.app.Activity
import android.os.Looper
import com.brabetix.homeservice.component.ExpandableText
import com.brabetix.homeservice.model.api.news_feed.NewsFeed
import com.brabetix.homeservice.ui.announcement.awaitMain
import com.brabetix.homeservice.ui.announcement.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendServer

@RunWith(RobolectricTestRunner::class)
class NewsFeedPresenterTest {

    /**
     * A new instance is made per test, so each test gets a fresh server and request log, stopped
     * in tearDown.
     */
    private val server = BackendServer.start()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun firstPageReplacesAndLaterPagesAppendByOffset() {
        signIn()
        val shown = mutableListOf<String>()
        val view = object : NewsFeedContract.View {
            override fun setData(items: List<NewsFeed>) { shown.clear(); shown += items.map { it.objectId!! } }
            override fun appendData(items: List<NewsFeed>) { shown += items.map { it.objectId!! } }
            override fun showLoading() {}
            override fun hideLoading() {}
            override fun sendScreenView(screenName: String) {}
            override fun sendEvent(category: String, action: String, label: String?, logVersion: String, vararg optionalProp: Pair<String, String>) {}
            // Any error fails the test at once instead of leaving awaitMain to wait for a count
            // that never comes.
            override fun showError(message: String) = throw AssertionError(message)
        }
        val presenter = NewsFeedPresenter().apply { attachView(view); start() }
        awaitMain { shown.size == 10 }
        presenter.fetch(1)
        // Page 1 asks for offset=10&limit=10 and gets two items back, so the list grows from 10 to
        // 12 and index 10 holds feed-11.
        awaitMain { shown.size == 12 }
        assertEquals("feed-11", shown[10])
        // refresh asks for offset 0 again and replaces the list through setData, so the count
        // drops back to 10.
        presenter.refresh()
        awaitMain { shown.size == 10 }

        assertEquals(listOf("offset=0&limit=10", "offset=10&limit=10", "offset=0&limit=10"),
                server.requests("GET", "me/news-feed").map { it.query })
    }

    @Test
    fun aPostOfMoreShortLinesThanShownCollapsesToItsLabel() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val description = ExpandableText(activity)
        activity.setContentView(description)
        description.text = "a\nb\nc\nd"
        // Idling runs the work queued on the main looper, so the view has collapsed before its
        // text is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("... Read more", description.text.toString())
    }
}
