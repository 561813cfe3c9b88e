package com.brabetix.homeservice.ui.commercial.detail

import android.widget.NumberPicker
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.commercial.CommercialBookingDetail
import com.brabetix.homeservice.model.api.commercial.CommercialCancelReason
import com.brabetix.homeservice.model.api.commercial.CommercialHistory.CommercialHistoryBooking.BookingOption
import com.brabetix.homeservice.ui.awaitShown
import com.brabetix.homeservice.ui.commercial.TestView
import com.brabetix.homeservice.ui.commercial.awaitMain
import com.brabetix.homeservice.ui.commercial.cleaningRepository
import com.brabetix.homeservice.ui.commercial.history.CommercialHistoryContract
import com.brabetix.homeservice.ui.commercial.history.CommercialHistoryPresenter
import com.brabetix.homeservice.ui.commercial.rating.CommercialRatingContract
import com.brabetix.homeservice.ui.commercial.rating.CommercialRatingPresenter
import com.brabetix.homeservice.ui.screenShows
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendServer

/** The history tabs, an edited contact, a cancelled and a rated booking. */
@RunWith(RobolectricTestRunner::class)
class CommercialBookingChangesTest {

    private val server = BackendServer.start()
    private val service = "COMMERCIAL_SERVICE_AIR_CLEANING"
    /**
     * Built once for each test instance, on that instance's server.
     */
    private val repository = cleaningRepository(server)

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    private class HistoryView : TestView(), CommercialHistoryContract.View {
        /**
         * Null until bindData runs, which is the signal history() waits for.
         */
        var tabs: List<List<String?>>? = null
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun bindData(waitingBookings: ArrayList<BookingOption>, progressBookings: ArrayList<BookingOption>,
                              reviewingBookings: ArrayList<BookingOption>, completeBookings: ArrayList<BookingOption>) {
            // Keeps tab order, waiting, progress, reviewing, complete, and within a tab only the
            // booking ids.
            tabs = listOf(waitingBookings, progressBookings, reviewingBookings, completeBookings).map { l -> l.map { it.bookingId } }
        }
    }

    private fun history(): List<List<String?>> {
        val view = HistoryView()
        // init must come before fetch, since fetch uses the unit and service it sets.
        CommercialHistoryPresenter(repository).apply { attachView(view); init("u1", service); fetch() }
        awaitMain { view.tabs != null }
        return view.tabs!!
    }

    private class DetailView : TestView(), CommercialDetailContract.View {
        var detail: CommercialBookingDetail.BookingDetail? = null
        var reasons: CommercialCancelReason? = null
        /**
         * Holds the key passed to actionDialogComplete, such as EDIT_MODE or CANCEL_MODE; null
         * means no change succeeded.
         */
        var done: String? = null
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun bindData(data: CommercialBookingDetail.BookingDetail) { detail = data }
        override fun lunchDialogCancel(cancelReason: CommercialCancelReason) { reasons = cancelReason }
        override fun actionDialogComplete(key: String) { done = key }
    }

    @Test
    fun anEditSendsOnlyTheChangedFieldsAndACancelMovesTheBooking() {
        // The starting state: one booking in each of the first three tabs and an empty complete
        // tab.
        assertEquals(listOf(listOf("b-1001"), listOf("b-1002"), listOf("b-1003"), listOf()), history())
        val view = DetailView()
        val presenter = CommercialDetailPresenter(repository).apply { attachView(view); init(service, "u1", "b-1001"); fetch() }
        awaitMain { view.detail != null }

        // A change that takes the appointment date away is refused, and the booking keeps its date.
        val stored = { server.get("commercial-service/services/$service/units/u1/bookings/b-1001").asJsonObject["data"].asJsonObject["contact"].asJsonObject }
        val date = presenter.bookingDetail.contact.appointedAt
        presenter.bookingDetail.contact.appointedAt = ""
        presenter.updateBooking(presenter.bookingDetail.contact)
        awaitMain { view.errors.isNotEmpty() }
        assertEquals(date, stored()["appointedAt"].asString)
        assertEquals(null, view.done)
        // The date is put back so the next edit is judged only on its phone number.
        presenter.bookingDetail.contact.appointedAt = date

        presenter.bookingDetail.contact.tel = "0899999999"
        presenter.updateBooking(presenter.bookingDetail.contact)
        awaitMain { view.done == "EDIT_MODE" }
        val sent = server.requests("PATCH", "commercial-service/services/{s}/units/{u}/bookings/b-1001").last().json()!!.asJsonObject
        // The PATCH carries every field, but all except the changed tel are JSON null.
        assertEquals(setOf("tel"), sent.entrySet().filter { !it.value.isJsonNull }.map { it.key }.toSet())

        presenter.getCancelReason()
        awaitMain { view.reasons != null }
        // The first reason offered is sent, by id and display text.
        presenter.cancelBooking(view.reasons!!.data.first().cancelReasonId!!, view.reasons!!.data.first().display!!)
        awaitMain { view.done == "CANCEL_MODE" }
        // Cancelling moves b-1001 from the waiting tab to the complete tab; the other tabs are
        // unchanged.
        assertEquals(listOf(listOf(), listOf("b-1002"), listOf("b-1003"), listOf("b-1001")), history())

        // On the screen as the history row opens it: Cancel in its menu asks for a reason, the picked one is sent.
        val screen = screenShows(CommercialDetailActivity::class.java, {
            putExtra(CommercialDetailActivity.UNIT_ID, "unit-a101"); putExtra(CommercialDetailActivity.SERVICE, service)
            putExtra(CommercialDetailActivity.OPTION_MENU, true)
            // A CONFIRM booking whose number and vendor name are the texts waited for on the
            // screen.
            putExtra(CommercialDetailActivity.BOOKING_ORDER, BookingOption("b-1002", "CS-1002", "Cool Care", "", "CONFIRM", "Confirmed"))
        }, "CS-1002", "Cool Care")
        // A confirmed booking offers no submit button until the contact is edited.
        assertFalse(screen.findViewById<android.view.View>(R.id.buttonSubmit).isShown)
        // The screen takes no tap within its first second (its clock starts at boot on a device).
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        shadowOf(screen).clickMenuItem(R.id.action_cancel)
        // A lambda, because the dialog fragment exists only after the menu click and is looked up
        // by tag each time.
        val reasons = { screen.supportFragmentManager.findFragmentByTag("DialogReasonFragment") as DialogReasonFragment? }
        awaitShown({ reasons()?.view }, "I am not available")
        // Tapping the reason field opens a DialogPicker as a child fragment of the reason dialog.
        reasons()!!.requireView().findViewById<android.view.View>(R.id.tvReason).performClick()
        val picker = { reasons()!!.childFragmentManager.findFragmentByTag("DialogPicker") as com.brabetix.homeservice.ui.commercial.DialogPicker? }
        awaitMain { picker()?.view != null }
        // Picker index 0 selects the first reason before done writes it back to the dialog.
        picker()!!.requireView().findViewById<NumberPicker>(R.id.listPicker).value = 0
        picker()!!.requireView().findViewById<android.view.View>(R.id.doneButton).performClick()
        reasons()!!.requireView().findViewById<android.view.View>(R.id.buttonConfirm).performClick()
        awaitMain { server.requests("POST", "commercial-service/services/{s}/units/{u}/bookings/b-1002/cancel").isNotEmpty() }
        // The cancel request carries the id of the picked reason.
        assertEquals("cr-busy", server.requests("POST", "commercial-service/services/{s}/units/{u}/bookings/b-1002/cancel").single().json()!!.asJsonObject["reasonId"].asString)
    }

    private class RatingView : TestView(), CommercialRatingContract.View {
        var rated = false
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun sendRatingComplete(success: Boolean) { rated = success }
    }

    @Test
    fun aRatingIsSentAndTheBookingLeavesTheReviewTab() {
        val view = RatingView()
        CommercialRatingPresenter(repository).apply {
            attachView(view)
            init(service, "u1", "b-1003")
            // Rating and Review are set directly on the presenter's rating object before sending.
            mRating.Rating = 4
            mRating.Review = "Clean and on time"
            sendRating()
        }
        awaitMain { view.rated }
        val body = server.requests("POST", "commercial-service/services/{s}/units/{u}/bookings/b-1003/rating").single().json()!!.asJsonObject
        assertEquals(4, body["Rating"].asInt)
        // b-1003 leaves the review tab for the complete tab; b-1001 and b-1002 stay where they
        // were.
        assertEquals(listOf(listOf("b-1001"), listOf("b-1002"), listOf(), listOf("b-1003")), history())
    }
}
