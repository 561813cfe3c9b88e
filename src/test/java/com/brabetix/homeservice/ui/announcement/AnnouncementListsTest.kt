/*
 * Tests announcement presenters and screens against BackendServer, signed in. Recorder implements
 * both presenter views and keeps whatever they hand it, so paging and ordering can be checked
 * without a UI. The ContentActivity tests fetch an article through the unauthorised repository and
 * put it in the intent. They then read the title, the date and the web view's font size. The
 * preview test taps Download before the picture has arrived.
 */
package com.brabetix.homeservice.ui.announcement

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.database.PreferenceHelper
import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.model.api.announcement.Announcement
import com.brabetix.homeservice.ui.announcement.all.AllAnnouncementContract
import com.brabetix.homeservice.ui.announcement.all.AllAnnouncementPresenter
import com.brabetix.homeservice.ui.announcement.content.ContentActivity
import com.brabetix.homeservice.ui.announcement.summary.SummaryAnnouncementContract
import com.brabetix.homeservice.ui.announcement.summary.SummaryAnnouncementPresenter
import com.brabetix.homeservice.ui.announcement.summary.SummaryItem
import com.brabetix.homeservice.ui.photo.PreviewImageActivity
import im.delight.android.webview.AdvancedWebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.BackendServer

@RunWith(RobolectricTestRunner::class)
class AnnouncementListsTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer.start()
        signIn()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    private open class Recorder : SummaryAnnouncementContract.View, AllAnnouncementContract.View {
        val placed = mutableListOf<Pair<Int, SummaryItem>>()
        val pages = mutableListOf<List<Announcement<*>>>()
        /**
         * A single summary handed to addData is recorded at position -1, which tells appended
         * items apart from ones placed at a position.
         */
        override fun addDataAt(position: Int, summary: SummaryItem) { placed += position to summary }
        override fun addData(summary: SummaryItem) { placed += -1 to summary }
        override fun addData(list: List<Announcement<*>>) { pages += list }
        override fun getString(stringRes: Int) = RuntimeEnvironment.getApplication().getString(stringRes)
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun sendScreenView(screenName: String) {}
        override fun sendEvent(category: String, action: String, label: String?, logVersion: String, vararg optionalProp: Pair<String, String>) {}
        /**
         * Any error reported by a presenter fails the test at once with that message.
         */
        override fun showError(message: String) = throw AssertionError(message)
    }

    @Test
    fun projectListPagesByFiveAndAppendsInOrder() {
        val view = Recorder()
        AllAnnouncementPresenter().apply {
            attachView(view)
            init("proj-lakeside")
            // Page 0 is awaited before page 1 is asked for, so the requests go out in order and
            // pages holds them in that order.
            fetchData(0)
            awaitMain { view.pages.size == 1 }
            fetchData(1)
        }
        awaitMain { view.pages.size == 2 }

        // With limit 5, page 0 gives five items and page 1 gives two, and the second page begins
        // with ann-lake-6.
        assertEquals(listOf(5, 2), view.pages.map { it.size })
        assertEquals("ann-lake-6", view.pages[1][0].objectId)
        // The offset is the page index times five: page 0 sends offset=0 and page 1 sends
        // offset=5.
        assertEquals(listOf("offset=0&limit=5", "offset=5&limit=5"),
                server.requests("GET", "projects/{projectId}/announcements/project").map { it.query })
    }

    @Test
    fun summaryPutsFamilyThenCentralFirstAndNamesProjects() {
        val view = Recorder()
        SummaryAnnouncementPresenter().apply { attachView(view); fetchData() }
        // Four summary items are awaited. Family and central announcements are placed at fixed
        // positions, and project items carry their project's title.
        awaitMain { view.placed.size == 4 }

        val byId = view.placed.associate { it.second.id to it }
        assertEquals(0, byId.getValue(SummaryItem.BRABETIX_FAMILY).first)
        assertEquals(1, byId.getValue(SummaryItem.ANNOUNCEMENT).first)
        assertEquals("Riverside Residence", byId.getValue("proj-riverside").second.title)
    }

    @Test
    fun articleShowsTheTitleItWasOpenedUnder() {
        // blockingFirst waits on this thread for the first emitted article, so the intent gets a
        // complete object.
        val article = ApiRepositoryProvider.provideApiUnAuthRepository().getAnnouncementById("ann-lake-1").blockingFirst()
        val intent = Intent(RuntimeEnvironment.getApplication(), ContentActivity::class.java)
                .putExtra(ContentActivity.CONTENT, article)
                .putExtra(ContentActivity.TYPE, "Lakeside Park")
        val activity = Robolectric.buildActivity(ContentActivity::class.java, intent).setup().get()

        assertEquals("Lakeside Park", activity.findViewById<TextView>(R.id.textType).text.toString())
        assertEquals("Water supply maintenance", activity.findViewById<TextView>(R.id.textTitle).text.toString())
    }

    @Test
    fun articleWithAnUnreadablePublishDateOpensWithoutADate() {
        val article = ApiRepositoryProvider.provideApiUnAuthRepository().getAnnouncementById("ann-lake-1").blockingFirst()
        // A date the screen can't read: the activity must still open, with the title shown and an
        // empty date.
        article.publishedAt = "1 Feb 2024"
        val intent = Intent(RuntimeEnvironment.getApplication(), ContentActivity::class.java)
                .putExtra(ContentActivity.CONTENT, article)
        val activity = Robolectric.buildActivity(ContentActivity::class.java, intent).setup().get()

        assertEquals("Water supply maintenance", activity.findViewById<TextView>(R.id.textTitle).text.toString())
        assertEquals("", activity.findViewById<TextView>(R.id.textDate).text.toString())
    }

    @Test
    fun articleOpensInTheTextSizeChosenBefore() {
        // commit writes at once, so the size is stored before the activity's onCreate reads it.
        PreferenceHelper.defaultPrefs(RuntimeEnvironment.getApplication()).edit().putInt(PreferenceHelper.CONTENT_TEXT_SIZE, 30).commit()
        val article = ApiRepositoryProvider.provideApiUnAuthRepository().getAnnouncementById("ann-lake-1").blockingFirst()
        val intent = Intent(RuntimeEnvironment.getApplication(), ContentActivity::class.java)
                .putExtra(ContentActivity.CONTENT, article)
        val activity = Robolectric.buildActivity(ContentActivity::class.java, intent).setup().get()

        // The stored size 30 reaches the web view's default font size.
        assertEquals(30, activity.findViewById<AdvancedWebView>(R.id.webView).settings.defaultFontSize)
    }

    /** An article's picture opened full-screen: Download tapped before the picture has loaded leaves the screen open. */
    @Test
    fun pictureDownloadTappedBeforeItLoads() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PreviewImageActivity::class.java)
                .putExtra(PreviewImageActivity.URL, server.baseUrl() + "files/lake.jpg")
        val activity = Robolectric.buildActivity(PreviewImageActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.buttonDownload).performClick()

        // The early tap must not close the screen.
        assertFalse(activity.isFinishing)
    }
}
