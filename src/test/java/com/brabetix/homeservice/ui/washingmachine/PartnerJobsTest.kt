/*
 * Drives partner screens in Robolectric against a local backend started for each test. screenShows
 * launches a screen with the given extras and waits until the listed texts appear, and awaitShown
 * keeps polling a view source until its texts show. Some tests then go further with button clicks,
 * a Firebase value change or a faked scanner result, and wait for the screen to react. Activities
 * a screen starts are read from the shadow activity or application rather than run. Each test ends
 * by stopping the server and Koin.
 */
package com.brabetix.homeservice.ui.washingmachine

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.ParkingQueue
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.ui.awaitShown
import com.brabetix.homeservice.ui.parking.mechanicalparking.MechanicalParkingActivity
import com.brabetix.homeservice.ui.parking.smartparking.SmartParkingActivity
import com.brabetix.homeservice.ui.scanner.QRScannerActivity
import com.brabetix.homeservice.ui.screenShows
import com.brabetix.homeservice.ui.tapShown
import com.brabetix.homeservice.ui.sharge.ShargeActivity
import com.brabetix.homeservice.ui.seedHome
import com.brabetix.homeservice.ui.svvh.SVVHActivity
import com.brabetix.homeservice.ui.tutorial.dynamic.TutorialDynamicActivity
import com.brabetix.homeservice.ui.video_playlist.VideoPlaylistActivity
import com.brabetix.homeservice.ui.washingmachine.trendywash.TrendyWashMainActivity
import com.brabetix.homeservice.waitUntil
import com.google.firebase.database.FirebaseDatabase
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendServer

/** Partner screens as the home screen starts them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PartnerJobsTest {
    /**
     * A new server for each test, since JUnit builds a fresh instance for every test method.
     */
    private val server = BackendServer.start()

    @After
    fun tearDown() {
        // Koin is stopped as well so the next test's application can start its modules again,
        // because a Koin context that is still running refuses a second start.
        server.stop()
        stopKoin()
    }

    /**
     * A resident not yet registered (no redirect URL) gets the registration form filled from the details on
     * file; once registered, the tile opens the privileges, and the first time also the menu's tutorial.
     */
    @Test
    fun hospitalRegistrationIsFilledFromTheDetailsOnFile() {
        // With seedHome carrying no redirect URL the screen shows the registration form, and the
        // awaited texts are the resident's details placed in its fields.
        val form = screenShows(SVVHActivity::class.java, { putExtra("HOME", seedHome) }, "Register", "Jaidee", "1100100099999", "12 April 1985")
        form.findViewById<View>(R.id.buttonRegister).performClick()
        // The test moves on only once the form screen has finished itself after the register
        // click.
        waitUntil { form.isFinishing }
        val menu = DynamicMenu("PARTNER_SAMITIVEJ_HOSPITAL", "Hospital")
        // When it is launched again with a menu, the screen shows the privilege offer instead of
        // the form.
        screenShows(SVVHActivity::class.java, { putExtra("HOME", seedHome); putExtra("MENU", menu) }, "Health check 20% off")
        val app = RuntimeEnvironment.getApplication()
        // Drains every activity the application was asked to start. The sequence ends at the first
        // null, and intents without a component are dropped, so the list holds only explicit
        // targets.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.mapNotNull { it.component?.className }.toList()
        // The list is the failure message, so a miss shows what was started instead.
        assertTrue(started.toString(), TutorialDynamicActivity::class.java.name in started)
    }

    /** The Teohong smart-parking lifts and the reservation queue below them, on the phone's screen. */
    @Test
    fun smartParkingLiftsAndQueue() {
        // The unit id goes in as the only extra. The texts are a queue status and two card numbers
        // from the backend's data.
        screenShows(SmartParkingActivity::class.java, { putExtra("UNIT_ID", "unit-a101") }, "In queue", "CARD-0101", "CARD-0099")
    }

    /** The mechanical-parking queue without finished cars, then the scanned ticket's slot and status. */
    @Test
    fun mechanicalParkingQueueAndMyTicket() {
        // Queue entries are read from the Firebase path under the project id. Writing there before
        // launch means the first render already sees them.
        val queue = FirebaseDatabase.getInstance().getReference("parking/queue/proj-riverside")
        // Every car done: the queue left is empty and its summary shows 0 min (maxBy threw on it since Kotlin 1.7).
        queue.setValue(listOf(ParkingQueue(8, "Q8", "14", "Done", 30)))
        val screen = screenShows(MechanicalParkingActivity::class.java, { putExtra("PROJECT_ID", "proj-riverside") }, "0 min")
        // A queued car with 9 minutes is now the only unfinished entry, so the summary changes
        // from 0 to 9 min while the screen stays open.
        queue.setValue(listOf(ParkingQueue(7, "Q7", "12", "Queued", 9), ParkingQueue(8, "Q8", "14", "Done", 30)))
        // The decor view is read again on every poll, so newly drawn rows are searched.
        awaitShown({ screen.window.decorView }, "9 min")
        screen.findViewById<View>(R.id.buttonQR).performClick()
        // Hands the started scanner intent back as if it returned RESULT_OK with the scanned text
        // 7, which reaches the screen's result handling.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivity, Activity.RESULT_OK, Intent().putExtra(QRScannerActivity.DATA, "7"))
        // Ticket 7 matches the first queue entry, so the screen shows that entry's slot 12, its
        // queued status and its label Q7.
        awaitShown({ screen.window.decorView }, "Slot no. 12", "Waiting in queue", "Q7")
    }

    /** My profile is shown, then 'continue' opens the Sharge page whose address the backend gives. */
    @Test
    fun shargeOpensThePartnerPage() {
        // No extras are needed, and the profile text comes from the backend.
        val screen = screenShows(ShargeActivity::class.java, {}, "somchai@example.com")
        // Each poll clicks continue again and wraps the URL extra of the pending started activity
        // in a TextView, so awaitShown can match it once the backend's page address has arrived.
        // Peeking leaves the intent in place.
        awaitShown({
            screen.findViewById<View>(R.id.buttonContinue).performClick()
            TextView(screen).apply { text = shadowOf(screen).peekNextStartedActivity()?.getStringExtra("URL") }
        }, "http://127.0.0.1:18089/sharge/home")
    }

    /** The workout playlists, a section per category with its videos. */
    @Test
    fun workoutPlaylistsShowTheirVideos() {
        // The unit id goes in under the screen's own extra key. The texts are a category title and
        // one of its videos.
        screenShows(VideoPlaylistActivity::class.java, { putExtra(VideoPlaylistActivity.UNIT_ID, "unit-a101") }, "Core workout", "Ten-minute plank")
    }

    /** Signing in to TrendyWash opens the laundry's machines and my credit. */
    @Test
    fun trendyWashSignInShowsTheMachines() {
        val screen = screenShows(TrendyWashMainActivity::class.java, { putExtra(TrendyWashMainActivity.HOME, seedHome) })
        // Waits for the login form: the lambda yields a TextView reading login only once the phone
        // field exists, and null before that.
        awaitShown({ screen.findViewById<View>(R.id.editPhone)?.let { TextView(screen).apply { text = "login" } } }, "login")
        screen.findViewById<EditText>(R.id.editPhone).setText("0812345678")
        screen.findViewById<EditText>(R.id.editPassword).setText("secret123")
        screen.findViewById<View>(R.id.buttonLogin).performClick()
        // After sign-in the machine list shows a washer, its availability and the credit 120.
        awaitShown({ screen.window.decorView }, "Washer 1", "Available", "120")
    }
}
