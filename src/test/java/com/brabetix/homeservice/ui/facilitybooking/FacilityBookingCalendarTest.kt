/*
 * Exercises legacy facility booking against the stub backend for project proj-riverside and
 * facility fac-pool, with days in 2099. Timeline is a fake calendar view that records whether each
 * slot is disabled, the user's own bookings as id:note, and a count of bookings by others. Its
 * showError throws, so any error fails the test. The presenter checks fetch the facility list
 * through ApiRepositoryProvider and then drive FacilityBookingCalendarPresenter. The screen checks
 * open FacilityBookingDetailActivity with the same extras and go through booking, cancelling and a
 * rebuilt screen. Each test starts the server and signs in first, and stops the server and Koin
 * after.
 */
package com.brabetix.homeservice.ui.facilitybooking

import com.brabetix.homeservice.signedIn
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CalendarView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.awaitShown
import com.brabetix.homeservice.ui.screenShows
import com.brabetix.homeservice.waitUntil
import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.model.Booking
import com.brabetix.homeservice.model.api.facilitybooking.FacilityBooking
import com.brabetix.homeservice.model.api.facilitybooking.Reservation
import com.brabetix.homeservice.ui.facilitybooking.calendar.FacilityBookingCalendarFragment
import com.brabetix.homeservice.ui.facilitybooking.calendar.FacilityBookingCalendarContract
import com.brabetix.homeservice.ui.facilitybooking.calendar.FacilityBookingCalendarPresenter
import com.facebook.FacebookSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.BackendServer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Legacy facility booking: the day's slots, which are closed, mine or taken by others; cancelling. */
@RunWith(RobolectricTestRunner::class)
class FacilityBookingCalendarTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer.start()
        signedIn()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /**
     * Polls done every 10 ms for up to 10 seconds. Each turn idles the main looper, so work posted
     * to the main thread runs. On timeout, check throws IllegalStateException with "timed out".
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private class Timeline : FacilityBookingCalendarContract.View {
        /**
         * Written by the presenter with the day it chose, as yyyy-MM-dd.
         */
        override var calendarDate: String? = null
        val slots = mutableListOf<Boolean>()
        val mine = mutableListOf<String>()
        var taken = 0
        /**
         * Becomes true at hideLoading and is never reset, so a wait on it alone only proves that
         * the first load finished.
         */
        var ready = false
        override fun showLoading() {}
        override fun hideLoading() { ready = true }
        override fun initTimeLine(startHour: Int, endHour: Int) {}
        /**
         * Empties all three records, so a newly selected day's slots are not added to the previous
         * day's.
         */
        override fun clearTimeLine() { slots.clear(); mine.clear(); taken = 0 }
        override fun addSlotToTimeLine(startBooking: Calendar, disable: Boolean, nextAvailableSlot: Date?) {
            // Only the disable flag of each slot is kept, in call order.
            slots += disable
        }
        override fun showUnavailable() {}
        override fun hideUnavailable() {}
        override fun setReservation(value: Reservation?) {}
        override fun showDescription(text: String) {}
        /**
         * Each slot booked by someone else adds one to taken.
         */
        override fun book(startTime: Calendar, endTime: Calendar) { taken++ }
        override fun bookMine(id: String, startTime: Calendar, endTime: Calendar, note: String) { mine += "$id:$note" }
        override fun sendScreenView(screenName: String) {}
        override fun sendEvent(category: String, action: String, label: String?, logVersion: String, vararg optionalProp: Pair<String, String>) {}
        override fun showError(message: String) = throw AssertionError(message)
    }

    @Test
    @Config(qualifiers = "h2000dp") // the time line under the month calendar
    fun opensOnTheFirstBookableDayAndMarksClosedMineAndTakenSlots() {
        var list: List<FacilityBooking>? = null
        // Fetches the facility list; the subscription stores it in list, which await polls from
        // the main thread.
        ApiRepositoryProvider.provideApiAuthRepository { it!!.getFacilityBooking("proj-riverside").subscribe { l -> list = l } }
        await { list != null }
        val facility = list!!.first { it.id == "fac-pool" }
        val view = Timeline()
        val presenter = FacilityBookingCalendarPresenter().apply {
            attachView(view)
            init("proj-riverside", facility)
            fetchData()
        }
        // 1 March's open slot is past its booking deadline and the others are booked, so 2 March is shown.
        await { view.ready && view.slots.size == 4 }
        // The presenter opened on 2 March without being told a date, so it chose the day itself.
        assertEquals("2099-03-02", view.calendarDate)
        // Three open slots and the closing mark.
        assertEquals(listOf(false, false, false, false), view.slots)

        // Selecting 1 March reloads that day. Its first slot is disabled, one slot belongs to
        // another resident, and bk-1 with the note Swim lesson is the user's.
        presenter.selectBookingDate("2099-03-01")
        // Waiting for taken == 1 as well as four slots matters because the previous day also had
        // four slots. Only the new day's load can satisfy both.
        await { view.slots.size == 4 && view.taken == 1 }
        assertEquals(listOf(true, false, false, false), view.slots)
        assertEquals(listOf("bk-1:Swim lesson"), view.mine)

        // On the screen: the first row of 2 March tapped twice opens the form on that day (not 1 January 1970); the
        // note typed and the terms accepted, the booking goes out dated 2 March with the note.
        val screen = screenShows(FacilityBookingDetailActivity::class.java, {
            putExtra(FacilityBookingDetailActivity.PROJECT_ID, "proj-riverside")
            putExtra(FacilityBookingDetailActivity.UNIT_ID, "unit-a101")
            putExtra(FacilityBookingDetailActivity.ADDRESS, "99/1")
            putExtra(FacilityBookingDetailActivity.FACILITY, facility)
        })
        // Row 0 of the screen's time line, or null until the RecyclerView has bound it.
        fun firstRow() = screen.findViewById<RecyclerView>(R.id.listTimeline).findViewHolderForAdapterPosition(0)?.itemView
        waitUntil { firstRow() != null }
        // The first tap only marks the row's first quarter with a prompt; the second tap opens the
        // booking form.
        firstRow()!!.findViewById<View>(R.id.panelClickable).performClick()
        waitUntil { firstRow()?.findViewById<View>(R.id.firstQuartile)?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, firstRow()!!.findViewById<View>(R.id.firstQuartile).visibility)
        assertEquals("Tap again to book", firstRow()!!.findViewById<TextView>(R.id.textFirstQuartile).text.toString())
        firstRow()!!.findViewById<View>(R.id.panelClickable).performClick()
        awaitShown({ screen.window.decorView }, "2 March 2099")
        // The end-time spinner shows a time as two digits, a colon and two digits.
        assertTrue(Regex("\\d\\d:\\d\\d").matches((screen.findViewById<Spinner>(R.id.spinnerTimeEnd).selectedView as TextView).text))
        screen.findViewById<EditText>(R.id.editNote).setText("Lane 3")
        screen.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        screen.findViewById<View>(R.id.buttonCreate).performClick()
        // The request is matched by a path pattern whose braced parts stand for ids, as the cancel
        // test's recorded path shows.
        waitUntil { server.requests("POST", "projects/{p}/partners/appy/units/bookings/unit/{u}").isNotEmpty() }
        val sent = server.requests("POST", "projects/{p}/partners/appy/units/bookings/unit/{u}").single().json().asJsonObject
        // start_date is the day, then a space and the time. On failure, the whole body is the
        // assertion message.
        assertTrue(sent.toString(), sent["start_date"].asString.startsWith("2099-03-02 "))
        assertEquals("Lane 3", sent["note"].asString)
        // Back on the time line, the booking shows as mine with its note.
        waitUntil { screen.findViewById<View>(R.id.editNote) == null }
        awaitShown({ screen.findViewById(R.id.listTimeline) }, "Lane 3")
    }

    @Test
    fun cancellingMyBookingSendsItsIdForTheUnit() {
        var list: List<FacilityBooking>? = null
        ApiRepositoryProvider.provideApiAuthRepository { it!!.getFacilityBooking("proj-riverside").subscribe { l -> list = l } }
        await { list != null }
        val facility = list!!.first { it.id == "fac-pool" }
        val screen = screenShows(FacilityBookingDetailActivity::class.java, {
            putExtra(FacilityBookingDetailActivity.PROJECT_ID, "proj-riverside")
            putExtra(FacilityBookingDetailActivity.UNIT_ID, "unit-a101")
            putExtra(FacilityBookingDetailActivity.ADDRESS, "99/1")
            putExtra(FacilityBookingDetailActivity.FACILITY, facility)
        })
        // My booking, as its block on the time line opens it; Cancel asks in a dialog.
        val now = Calendar.getInstance()
        // Opens the form for bk-1 directly, with now as both start and end and an empty callback.
        screen.launchEditBooking(Booking("bk-1", now, now, "Swim lesson")) {}
        awaitShown({ screen.window.decorView }, "Swim lesson", "Cancel")
        screen.findViewById<View>(R.id.buttonCancel).performClick()
        // The cancel dialog is the fragment tagged BookingDialogFragment; waiting for its view
        // means it has been created and inflated.
        waitUntil { screen.supportFragmentManager.findFragmentByTag("BookingDialogFragment")?.view != null }
        val dialog = screen.supportFragmentManager.findFragmentByTag("BookingDialogFragment")!!.requireView()
        awaitShown({ dialog }, "CANCEL BOOKING", "I want to cancel this booking")
        // The dialog's button waits for the tick, then cancels the booking.
        val submit = dialog.findViewById<View>(R.id.buttonSubmit)
        // Submit stays disabled until the checkbox is ticked.
        assertFalse(submit.isEnabled)
        dialog.findViewById<CheckBox>(R.id.checkbox).performClick()
        assertTrue(submit.isEnabled)
        submit.performClick()
        waitUntil { server.requests("POST", "me/units/{u}/partners/appy/facilities/bookings/{b}/cancel").isNotEmpty() }
        // The recorded path has the unit and booking ids in place of the pattern's braces.
        assertEquals("me/units/unit-a101/partners/appy/facilities/bookings/bk-1/cancel",
            server.requests("POST", "me/units/{u}/partners/appy/facilities/bookings/{b}/cancel").single().path)
        // Back on the time line, its slot is free again: 1 March, with no booking of mine, is the first bookable day.
        waitUntil { screen.findViewById<View>(R.id.buttonCancel) == null }
        assertEquals(null, screen.findViewById<View>(R.id.buttonCancel))
        val view = Timeline()
        // A fresh fake view and presenter load the calendar again, so they read what the server
        // now holds.
        FacilityBookingCalendarPresenter().apply { attachView(view); init("proj-riverside", facility); fetchData() }
        await { view.ready && view.slots.size == 4 }
        assertEquals("2099-03-01", view.calendarDate)
        assertEquals(emptyList<String>(), view.mine)
    }

    @Test
    fun closingTheCancelDialogUnconfirmedLeavesCancelUsable() {
        var list: List<FacilityBooking>? = null
        ApiRepositoryProvider.provideApiAuthRepository { it!!.getFacilityBooking("proj-riverside").subscribe { l -> list = l } }
        await { list != null }
        val screen = screenShows(FacilityBookingDetailActivity::class.java, {
            putExtra(FacilityBookingDetailActivity.PROJECT_ID, "proj-riverside")
            putExtra(FacilityBookingDetailActivity.UNIT_ID, "unit-a101")
            putExtra(FacilityBookingDetailActivity.ADDRESS, "99/1")
            putExtra(FacilityBookingDetailActivity.FACILITY, list!!.first { it.id == "fac-pool" })
        })
        val now = Calendar.getInstance()
        screen.launchEditBooking(Booking("bk-1", now, now, "Swim lesson")) {}
        awaitShown({ screen.window.decorView }, "Swim lesson", "Cancel")
        screen.findViewById<View>(R.id.buttonCancel).performClick()
        waitUntil { screen.supportFragmentManager.findFragmentByTag("BookingDialogFragment")?.view != null }
        (screen.supportFragmentManager.findFragmentByTag("BookingDialogFragment") as DialogFragment).dialog!!.cancel()
        // Cancelling the dialog removes its fragment. Cancel stays enabled afterwards, and no
        // cancel request has been sent.
        waitUntil { screen.supportFragmentManager.findFragmentByTag("BookingDialogFragment") == null }
        assertTrue(screen.findViewById<View>(R.id.buttonCancel).isEnabled)
        assertTrue(server.requests("POST", "me/units/{u}/partners/appy/facilities/bookings/{b}/cancel").isEmpty())
    }

    @Test
    fun aCancelConfirmedOnTheRebuiltScreenIsSentAndRefreshesTheTimeLine() {
        var list: List<FacilityBooking>? = null
        ApiRepositoryProvider.provideApiAuthRepository { it!!.getFacilityBooking("proj-riverside").subscribe { l -> list = l } }
        await { list != null }
        val app = RuntimeEnvironment.getApplication()
        // The Facebook SDK gets an application id and is initialised before the activity is built
        // with Robolectric.buildActivity. This test builds it that way so it can recreate it.
        FacebookSdk.setApplicationId("0")
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(app)
        val controller = Robolectric.buildActivity(FacilityBookingDetailActivity::class.java, Intent(app, FacilityBookingDetailActivity::class.java)
            .putExtra(FacilityBookingDetailActivity.PROJECT_ID, "proj-riverside")
            .putExtra(FacilityBookingDetailActivity.UNIT_ID, "unit-a101")
            .putExtra(FacilityBookingDetailActivity.ADDRESS, "99/1")
            .putExtra(FacilityBookingDetailActivity.FACILITY, list!!.first { it.id == "fac-pool" })).setup()
        val now = Calendar.getInstance()
        controller.get().launchEditBooking(Booking("bk-1", now, now, "Swim lesson")) {}
        awaitShown({ controller.get().window.decorView }, "Swim lesson", "Cancel")
        controller.get().findViewById<View>(R.id.buttonCancel).performClick()
        waitUntil { controller.get().supportFragmentManager.findFragmentByTag("BookingDialogFragment")?.view != null }
        // The screen is rebuilt (a rotation) with the cancel dialog open; the time line shows 2 March, the first
        // bookable day.
        controller.recreate()
        // After recreate, controller.get() returns the new activity instance, so the screen has to
        // be fetched again.
        val screen = controller.get()
        // The date of the last calendar fragment's CalendarView, formatted yyyy-MM-dd in
        // Locale.US; last() picks the most recently added fragment.
        fun shownDay() = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(screen.supportFragmentManager.fragments
            .filterIsInstance<FacilityBookingCalendarFragment>().last().requireView().findViewById<CalendarView>(R.id.calendarView).date))
        // Waits for both the restored dialog and the calendar on 2 March, so the confirmation
        // happens on the rebuilt screen after it has loaded.
        waitUntil { screen.supportFragmentManager.findFragmentByTag("BookingDialogFragment")?.view != null && shownDay() == "2099-03-02" }
        val dialog = screen.supportFragmentManager.findFragmentByTag("BookingDialogFragment")!!.requireView()
        dialog.findViewById<CheckBox>(R.id.checkbox).performClick()
        dialog.findViewById<View>(R.id.buttonSubmit).performClick()
        waitUntil { server.requests("POST", "me/units/{u}/partners/appy/facilities/bookings/{b}/cancel").isNotEmpty() }
        // singleOrNull gives null instead of throwing when more than one cancel was sent, so the
        // equality then fails with both values shown.
        assertEquals("me/units/unit-a101/partners/appy/facilities/bookings/bk-1/cancel",
            server.requests("POST", "me/units/{u}/partners/appy/facilities/bookings/{b}/cancel").singleOrNull()?.path)
        // The time line fetches again: with my booking gone, 1 March is the first bookable day.
        waitUntil { shownDay() == "2099-03-01" }
        // The rebuilt screen's calendar moves to 1 March only after it fetches again following the
        // cancel.
        assertEquals("2099-03-01", shownDay())
    }
}
