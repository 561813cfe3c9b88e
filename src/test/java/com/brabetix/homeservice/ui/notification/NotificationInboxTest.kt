/*
 * Drives NotificationPresenter over the real NotificationRepositoryImpl and a Room DAO in an
 * in-memory database, so ordering, read flags and deletion all go through actual queries. The
 * presenter's notifications LiveData is observed forever, and each emission is handed to
 * handleNotification, which pushes lists into the recording view. Without that observer nothing
 * would reach bindData or showNoData. Both rows are inserted before the presenter is attached, and
 * every later check is awaited because changes arrive as new emissions.
 */
package com.brabetix.homeservice.ui.notification

import androidx.room.Room
import com.brabetix.homeservice.data.database.AppDatabase
import com.brabetix.homeservice.data.repository.notification.NotificationRepositoryImpl
import com.brabetix.homeservice.model.api.notification.PushNotification
import com.brabetix.homeservice.ui.announcement.awaitMain
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotificationInboxTest {

    /**
     * Built per test instance and closed in tearDown, so rows never carry over between tests.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()

    @After
    fun tearDown() {
        db.close()
        stopKoin()
    }

    @Test
    fun newestFirstTapMarksReadAndOpensClearAllEmpties() {
        val dao = db.notificationDao()
        runBlocking {
            dao.insertNotification(PushNotification(title = "Parcel arrived", type = "MAIL_BOX"))
            dao.insertNotification(PushNotification(title = "New announcement", type = "ANNOUNCEMENT"))
        }
        var shown: List<PushNotification>? = null
        val opened = mutableListOf<String?>()
        val view = object : NotificationContract.View {
            override fun bindData(notifications: List<PushNotification>) { shown = notifications }
            // An empty list is stored rather than null, so the wait after deleteAll can tell no
            // data from not yet loaded.
            override fun showNoData() { shown = emptyList() }
            override fun launchNotificationAction(notification: PushNotification) { opened += notification.type }
            override fun sendScreenView(screenName: String) {}
            override fun sendEvent(category: String, action: String, label: String?, logVersion: String, vararg optionalProp: Pair<String, String>) {}
            override fun showError(message: String) = throw AssertionError(message)
        }
        val presenter = NotificationPresenter(NotificationRepositoryImpl(dao)).apply { attachView(view) }
        presenter.notifications.observeForever { presenter.handleNotification(it) }

        awaitMain { shown?.size == 2 }
        // Newest first: the announcement, inserted second, comes before the parcel.
        assertEquals(listOf("New announcement", "Parcel arrived"), shown!!.map { it.title })
        assertTrue(shown!!.none { it.isRead })

        // Index 1 is the MAIL_BOX row because of the newest-first order; the view is asked to open
        // it right away.
        presenter.onNotificationClicked(shown!![1])
        assertEquals(listOf<String?>("MAIL_BOX"), opened)
        // The read flag comes back through a fresh emission, so it is awaited; the announcement
        // must stay unread.
        awaitMain { shown!!.single { it.type == "MAIL_BOX" }.isRead }
        assertEquals(false, shown!!.single { it.type == "ANNOUNCEMENT" }.isRead)

        // Clearing all rows makes the next emission empty, which either view callback records as
        // an empty list.
        presenter.deleteAll()
        awaitMain { shown!!.isEmpty() }
    }
}
