/*
 * Tests EventBookingQuestionPresenter against BackendServer through the app's own OkHttp and
 * Retrofit builders. A hand-written View records the loaded questions and slot, a joined flag and
 * error messages. setUp initialises the Facebook SDK before OkHttp is built, starts the server,
 * attaches the view and calls init with a unit, an event and a slot. The tests then call start to
 * load the questions and submit to send the sign-up, checking what the server recorded. A third
 * test opens the all-events and detail screens through the shared screenShows, tapShown and
 * awaitShown helpers.
 */
package com.brabetix.homeservice.ui.event_booking.question

import android.content.Context
import android.os.Looper
import com.brabetix.homeservice.data.network.AppInterceptor
import com.brabetix.homeservice.data.network.OkHttpBuilder
import com.brabetix.homeservice.data.network.RetrofitBuilder
import com.brabetix.homeservice.data.network.auth.EventBookingService
import com.brabetix.homeservice.data.repository.event_booking.EventBookingRepositoryImpl
import com.brabetix.homeservice.model.api.event_booking.Answer
import com.brabetix.homeservice.model.api.event_booking.Question
import com.brabetix.homeservice.model.api.event_booking.SlotInfo
import com.brabetix.homeservice.data.network.RuntimeCache
import com.brabetix.homeservice.model.Home
import com.brabetix.homeservice.ui.awaitShown
import com.brabetix.homeservice.ui.event_booking.all.EventBookingAllActivity
import com.brabetix.homeservice.ui.event_booking.detail.EventBookingDetailActivity
import com.brabetix.homeservice.ui.screenShows
import com.brabetix.homeservice.ui.tapShown
import com.facebook.FacebookSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.BackendServer

/** The sign-up questions of an event slot, checked before the sign-up is sent. */
@RunWith(RobolectricTestRunner::class)
class EventBookingQuestionPresenterTest {
    /**
     * Recorded requests are looked up by this templated path, with the braces left unfilled.
     */
    private val signUp = "me/units/{unitId}/partners/brabetix/events/{contentId}/signup"
    private lateinit var server: BackendServer
    private lateinit var presenter: EventBookingQuestionPresenter
    private val view = View()

    class View : EventBookingQuestionContract.View {
        var data: Pair<List<Question>, SlotInfo>? = null
        var joined = false
        val errors = mutableListOf<String>()
        override fun showLoading() {}
        override fun hideLoading() {}
        // Keeps only the last pair bound; the tests wait for it to turn non-null.
        override fun bindData(data: Pair<List<Question>, SlotInfo>) { this.data = data }
        override fun joinSuccess() { joined = true }
        override fun sendScreenView(screenName: String) {}
        override fun sendEvent(category: String, action: String, label: String?, logVersion: String, vararg optionalProp: Pair<String, String>) {}
        // Messages are kept in order so a test can count how many submits were refused.
        override fun showError(message: String) { errors += message }
    }

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication() as Context
        // OkHttpBuilder reads the Facebook SDK's cache folder; the manifest names no Facebook app id.
        FacebookSdk.setApplicationId("0")
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(context)
        server = BackendServer.start()
        // Built from the app's OkHttpBuilder with AppInterceptor and its RetrofitBuilder rather
        // than a bare Retrofit, then aimed at the server by build(baseUrl).
        val builder = RetrofitBuilder(OkHttpBuilder(context, AppInterceptor()).build(),
                GsonConverterFactory.create(), RxJava2CallAdapterFactory.create())
        presenter = EventBookingQuestionPresenter(EventBookingRepositoryImpl(builder.build<EventBookingService>(server.baseUrl())))
        // The view is attached before init, and start is left to each test, so the first test can
        // submit before anything is loaded.
        presenter.attachView(view)
        presenter.init("unit-a101", "event-yoga", "slot-1")
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            // Fails with "timed out" after ten seconds, checked before each pass that idles the
            // main looper.
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun nothingIsSentBeforeTheQuestionsAreLoadedOrForAnotherQuestion() {
        // Submitted before start, so no questions have been loaded yet.
        presenter.seatsReserved = "1"
        presenter.submit()
        assertEquals(listOf("Please answer all question"), view.errors)

        presenter.start()
        waitFor { view.data != null }
        assertEquals(listOf("q-level", "q-note"), view.data!!.first.map { it.id })
        assertEquals(2, view.data!!.second.maximumSeatsPerUnit)
        // The answer is keyed by a question the slot does not have, while the loaded question
        // q-level stays unanswered, so this submit adds a second error and sends nothing.
        presenter.answer["q-other"] = Answer("q-other", listOf("c-new"))
        presenter.submit()
        assertEquals(2, view.errors.size)
        assertTrue(server.requests("POST", signUp).isEmpty())
    }

    @Test
    fun anAnsweredSignUpIsSentWithItsAnswers() {
        presenter.start()
        waitFor { view.data != null }
        // Two seats, matching the maximumSeatsPerUnit of 2 loaded for this slot; only q-level is
        // answered and q-note is left out, yet the sign-up goes through.
        presenter.seatsReserved = "2"
        presenter.answer["q-level"] = Answer("q-level", listOf("c-regular"))
        presenter.submit()
        waitFor { view.joined }

        // single() also proves that exactly one sign-up was posted.
        val body = server.requests("POST", signUp).single().json().asJsonObject
        assertEquals("slot-1", body["slotId"].asString)
        // Each answer holds its choices as an array under choiceId, so the first choice of the
        // first answer is read.
        assertEquals("c-regular", body["answers"].asJsonArray[0].asJsonObject["choiceId"].asJsonArray[0].asString)
    }

    /** All events: a row opens the event's own detail (its schedule and sign-up), not the list's summary of it. */
    @Test
    fun anEventRowOpensTheEventsDetail() {
        // Set for the screens and cleared in finally, so no later test sees this home even if an
        // assertion fails.
        RuntimeCache.selectedHome = Home(unitId = "unit-a101")
        try {
            val all = screenShows(EventBookingAllActivity::class.java, { putExtra(EventBookingAllActivity.UNIT_ID, "unit-a101") }, "Morning yoga", "Club house")
            tapShown(all.window.decorView, "Morning yoga")
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            // Compares class names, because the component of the started intent holds only the
            // name.
            assertEquals(EventBookingDetailActivity::class.java.name, started.component?.className)
            val detail = Robolectric.buildActivity(EventBookingDetailActivity::class.java, started).setup().get()
            awaitShown({ detail.window.decorView }, "Morning yoga", "Warm-up", "Coach Ann")
            // Looked up by the templated path and matched on the end of the real path, so the
            // check shows that the detail was fetched for this unit and this event.
            assertTrue(server.requests("GET", "me/units/{u}/partners/brabetix/events/{e}").any { it.path.endsWith("unit-a101/partners/brabetix/events/event-yoga") })
        } finally {
            RuntimeCache.selectedHome = null
        }
    }
}
