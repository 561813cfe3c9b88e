/*
 * Checks the home-fixing request from three sides: the detail presenter's rules on submit, the
 * request it posts when creating a job, and the calendar presenter's request for the slots of a
 * day, then drives the whole activity from tapping a slot back to the form. The form helper builds
 * a HomefixingDetailPresenter on a recorded view, whose getters answer from a map, and stores it
 * in the presenter field, so each check has to call form() before submit or createRequest. What
 * reached the backend is read through server.requests, and a job's state through status. Both come
 * from HomefixingBackend, which also supplies repository and unit.
 */
package com.brabetix.homeservice.ui.homefixing

import android.view.View
import android.widget.TextView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.HomefixingRequest
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.model.api.homefixing.AvailableTimeSlotRequest
import com.brabetix.homeservice.model.menu.MenuTask
import com.brabetix.homeservice.ui.homefixing.calendar.HomefixingCalendarContract
import com.brabetix.homeservice.ui.homefixing.calendar.HomefixingCalendarFragment
import com.brabetix.homeservice.ui.homefixing.calendar.HomefixingCalendarPresenter
import com.brabetix.homeservice.ui.homefixing.detail.HomefixingDetailContract
import com.brabetix.homeservice.ui.homefixing.detail.HomefixingDetailFragment
import com.brabetix.homeservice.ui.homefixing.detail.HomefixingDetailPresenter
import com.brabetix.homeservice.ui.awaitShown
import com.brabetix.homeservice.ui.screenShows
import com.brabetix.homeservice.ui.tapShown
import com.brabetix.homeservice.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The request form's rules, the slots of a day, and the request that creates the job. */
@RunWith(RobolectricTestRunner::class)
class HomefixingRequestTest : HomefixingBackend() {

    /**
     * The keys are the detail view's getter names, and the values are what the presenter reads
     * back from the form. With getPhoto at 1 the form has a photo, and the first check sets it to
     * 0 to make the form fail.
     */
    private val filled = mapOf("getName" to "Somchai Jaidee", "getDetail" to "Leaking pipe", "getContact" to "0812345678",
            "getEmail" to "somchai@example.com", "getPhoto" to 1, "getAppointmentStartTime" to "2030-05-20T10:00:00.000Z")

    /**
     * Reassigns the presenter field as a side effect, so the presenter always belongs to the last
     * form built. It starts with an empty list, a blank MenuTask and empty fixing and worksheet
     * ids unless they are given.
     */
    private fun form(propertyType: String, answers: Map<String, Any?>, fixingId: String = "", worksheetId: String = ""): Recorder<HomefixingDetailContract.View> {
        val view = Recorder(HomefixingDetailContract.View::class.java, answers)
        presenter = HomefixingDetailPresenter(repository).apply {
            attachView(view.view)
            init(unit, "Plumbing", listOf(), HomefixingRequest(propertyType = propertyType, taskId = "T-PLUMB"), fixingId, worksheetId, MenuTask())
        }
        return view
    }

    /**
     * Only form() sets this field, so reading it before form() has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: HomefixingDetailPresenter

    @Test
    fun everyRequiredFieldAPhotoAndAnAppointmentOrALocation() {
        // Everything is filled in except the photo.
        val view = form("UNIT", filled + ("getPhoto" to 0))
        presenter.submit()
        // Only the two possible outcomes are kept, so this asserts that the alert came and that
        // the upload step never began.
        assertEquals(listOf("showAlertToEnterDetail"), view.names().filter { n -> n == "showAlertToEnterDetail" || n == "prepareBitmapToUploadIfExist" })
        // The also block runs after form() has replaced presenter, so submit reaches the presenter
        // of the form just built.
        assertTrue("prepareBitmapToUploadIfExist" in form("UNIT", filled).also { presenter.submit() }.names())
        // A common-area request names building, floor, zone and area instead of an appointment.
        val location = mapOf("getBuilding" to "Building A", "getFloor" to "Floor 1", "getZone" to "Lobby")
        // Building, floor and zone without a location id still make the form incomplete.
        assertTrue("showAlertToEnterDetail" in form("FACILITY", filled + location).also { presenter.submit() }.names())
        assertTrue("prepareBitmapToUploadIfExist" in form("FACILITY", filled + location + ("getLocationId" to "L-LOBBY")).also { presenter.submit() }.names())
        // A valid submit only reaches the recorded upload step and never posts the request itself.
        assertTrue(server.requests("POST", "me/units/{u}/homefixing").isEmpty())
    }

    @Test
    fun theRequestCreatesAWaitingJob() {
        val view = form("UNIT", filled)
        // Passes an already uploaded photo link straight to createRequest, which skips the upload.
        presenter.createRequest(listOf("http://127.0.0.1/photo-1.jpg"))
        // The first argument of showSuccess is the new job's id, and the backend is then asked for
        // that job's status.
        val id = view.args("showSuccess")[0] as String
        assertEquals("WAITING", status(id))
        // The posted body carries the form's appointment as dateTimeStart, its name as contactName
        // and the photo links in images.
        val sent = server.requests("POST", "me/units/{u}/homefixing")[0].json().asJsonObject
        assertEquals("2030-05-20T10:00:00.000Z", sent["dateTimeStart"].asString)
        assertEquals("Somchai Jaidee", sent["contactName"].asString)
        assertEquals("http://127.0.0.1/photo-1.jpg", sent["images"].asJsonArray[0].asString)
    }

    @Test
    fun slotsOfTheDayAreAskedWithTheTasksOwnerType() {
        val view = Recorder(HomefixingCalendarContract.View::class.java)
        HomefixingCalendarPresenter(repository).apply {
            attachView(view.view)
            // The owner type constant passed here is expected to go out as "HCO" in the
            // availability request.
            init(unit, AvailableTimeSlotRequest("T-PLUMB", 11, "2030-05-20", "", HomefixingActivity.OWNER_HC, unit, ""))
            fetchData()
        }
        assertEquals("HCO", server.requests("POST", "me/units/{u}/homefixing/availabilities")[0].json().asJsonObject["ownerType"].asString)
        // 09:00 to 16:00 and the closing 17:00 entry; 12:00 is taken.
        val slots = view.calls.filter { it.first == "addSlotToTimeLine" }.map { it.second[1] }
        assertEquals(listOf(true, true, true, false, true, true, true, true, true), slots)
        // False, because some slots of the day are still free.
        assertEquals(false, view.args("setNoteSlotUnAvailable")[0])
        // Fetching the slots also reads the booked history, exactly once.
        assertEquals(1, server.requests("GET", "me/units/{u}/homefixing/booked-history").size)
    }

    /** The form's appointment opens the day's slots: a slot tapped once is marked, tapped again it is the form's appointment. */
    @Test
    fun aSlotTappedTwiceBecomesTheAppointment() {
        // Starts the activity with the unit and menu extras, then waits for the plumbing task to
        // show.
        val screen = screenShows(HomefixingActivity::class.java,
            { putExtra("UNIT_ID", unit).putExtra("MENU", DynamicMenu("HOME_FIXING", "Home fixing")) }, "Plumbing")
        val root = screen.window.decorView
        tapShown(root, "Plumbing")
        // The form's appointment field exists only once the task's detail form is up.
        waitUntil { screen.findViewById<View>(R.id.editTextAppointment) != null }
        screen.findViewById<View>(R.id.editTextAppointment).performClick()
        awaitShown({ root }, "10:00")
        // The slot is the row beside its time.
        fun slot() = (findText(root, "10:00")!!.parent as View).findViewById<View>(R.id.panelClickable)
        slot().performClick()
        awaitShown({ root }, screen.getString(R.string.tap_again_to_book))
        slot().performClick()
        // Back on a new form (the calendar gone), whose request holds the slot as its appointment.
        val fragments = screen.supportFragmentManager
        // Waits until the calendar fragment is removed and a detail fragment is present, which
        // means the second tap has returned to the form.
        waitUntil { fragments.fragments.none { it is HomefixingCalendarFragment } && fragments.fragments.any { it is HomefixingDetailFragment } }
        assertTrue(fragments.fragments.single { it is HomefixingDetailFragment }.isResumed)
        // mHomefixed is read through the class, not through a fragment instance. A 10:00 slot
        // gives an appointment from 10:00 to 11:00.
        assertTrue(HomefixingDetailFragment.mHomefixed.dateTimeStart.endsWith("10:00:00"))
        assertTrue(HomefixingDetailFragment.mHomefixed.dateTimeEnd.endsWith("11:00:00"))
    }

    /**
     * A depth-first search for a shown TextView whose text matches exactly. It returns the first
     * match in child order, and null when no view matches or the view is not a group.
     */
    private fun findText(view: View, text: String): View? = if (view is TextView && view.isShown && view.text.toString() == text) view
        else (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { findText(g.getChildAt(it), text) }.firstOrNull() }
}
