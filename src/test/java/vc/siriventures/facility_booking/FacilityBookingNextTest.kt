/*
 * Runs the FacilityBookingNext flows on the app's own Koin graph against BackendServer, which
 * serves canned data, records requests and takes edits through get and put. Before each test a
 * Firebase user is created and signed in. Tests then either drive view models taken from Koin or
 * launch FacilityBookingNextActivity with intent extras and tap through its screens. They wait
 * with await or waitUntil for work done off the main thread. Tests that change facility data put
 * it on the server before the activity starts, so the screens load the edited version.
 */
package vc.siriventures.facility_booking

import com.brabetix.homeservice.ui.awaitShown
import com.brabetix.homeservice.ui.tapShown
import com.brabetix.homeservice.waitUntil
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.BackendServer
import vc.siriventures.facility_booking.api.common.Status
import vc.siriventures.facility_booking.model.Booking
import vc.siriventures.facility_booking.repository.facility_booking.FacilityBookingRepository
import vc.siriventures.facility_booking.ui.FacilityBookingNextActivity
import vc.siriventures.facility_booking.ui.calendar.FacilityCalendarFragmentArgs
import vc.siriventures.facility_booking.ui.confirmation.FacilityConfirmationViewModel
import vc.siriventures.facility_booking.ui.home.FacilityHomeFragmentDirections
import vc.siriventures.facility_booking.ui.home.my_booking.FacilityMyBookingFragment
import vc.siriventures.facility_booking.ui.home.selector.FacilitySelectorFragment
import vc.siriventures.facility_booking.ui.option.FacilityOptionsFragmentArgs
import vc.siriventures.facility_booking.ui.option.FacilityOptionsViewModel
import vc.siriventures.facility_booking.utils.toISO8601
import java.util.Calendar

/**
 * FacilityBookingNext on the app's Koin against the backend stand-in: booking, my bookings, payment
 * hand-over, how-to.
 */
@RunWith(RobolectricTestRunner::class)
class FacilityBookingNextTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer.start()
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("fbn@example.com", "secret123")
        FirebaseAuth.getInstance().signInWithEmailAndPassword("fbn@example.com", "secret123")
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /**
     * Unlike a plain poll, this fails with "timed out" after 10 s instead of returning. It idles
     * the main looper between checks so that posted results get delivered.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theEndTimesFollowTheStartAndTheChosenSlotIsPricedAndBooked() {
        val koin = GlobalContext.get().koin
        // The repository needs the project and unit before the view models below make their
        // requests.
        koin.get<FacilityBookingRepository>().init("proj-riverside", "unit-a101")
        val start = Calendar.getInstance().apply { set(2099, Calendar.MARCH, 2, 10, 0, 0) }
        val options = koin.get<FacilityOptionsViewModel>().apply {
            facilityId.value = "fbn-hall"
            startDateTimeInMillis.value = start.timeInMillis
            // The end time starts equal to the start, and the end time shown is later chosen
            // through selectedItemPosition.
            endTimeDateTimeInMillis.value = start.timeInMillis
            guestSeatReserved.value = 4
        }
        // These LiveData values are computed only while observed, so empty observers keep them
        // active.
        options.availableSlot.observeForever {}
        options.pricing.observeForever {}
        options.displaySelectedEndTime.observeForever {}
        await { options.availableSlot.value?.second != null }
        // Slots after 10:00, then the closing time.
        assertEquals(listOf(660, 720, 1200), options.availableSlot.value!!.first)
        // Slot values are minutes after midnight, so 660 is 11:00. Position 1 picks 720, and 720 /
        // 60 = 12, which is why the end time shown becomes 12:00.
        options.selectedItemPosition.value = 1
        await { options.displaySelectedEndTime.value == "12:00" && options.pricing.value != null }
        assertEquals(400.0, options.pricing.value!!.total!!, 0.0)

        val confirmation = koin.get<FacilityConfirmationViewModel>()
        confirmation.facilityId.value = "fbn-hall"
        // getBookingInfo carries the chosen times and guest count into the confirmation view
        // model, as the request body checked below shows.
        confirmation.booking.value = options.getBookingInfo()
        var booked: Booking? = null
        // book() emits states, and only the SUCCESS state's data is kept as the created booking.
        confirmation.book().observeForever { if (it.status == Status.SUCCESS) booked = it.data }
        await { booked != null }
        // requests matches recorded requests by a path template with placeholders, while path
        // holds the concrete path that was sent.
        val sent = server.requests("POST", "me/units/{u}/facility-booking/facilities/{f}/bookings").single()
        assertEquals("me/units/unit-a101/facility-booking/facilities/fbn-hall/bookings", sent.path)
        val body = sent.json()!!.asJsonObject
        assertEquals(toISO8601(start.time), body["from"].asString)
        // Setting the hour of start to 12 gives the expected end, 12:00 on the same day.
        start.set(Calendar.HOUR_OF_DAY, 12)
        assertEquals(toISO8601(start.time), body["to"].asString)
        assertEquals(4, body["guestCount"].asInt)
        assertTrue(booked!!.objectId!!.isNotEmpty())

        // The accepted booking's page (the app opens it after booking) shows it, and cancelling it there marks it
        // cancelled.
        val activity = Robolectric.buildActivity(FacilityBookingNextActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            FacilityBookingNextActivity::class.java).putExtra(FacilityBookingNextActivity.UNIT_ID, "unit-a101")).setup().get()
        // The detail page gets the booking id that the server returned.
        activity.findNavController(R.id.navHostFragment).navigate(FacilityHomeFragmentDirections.actionFacilityHomeToMyBookingDetail(booked!!.objectId!!))
        waitUntil { activity.findViewById<View>(R.id.buttonCancel)?.visibility == View.VISIBLE }
        tapShown(activity.window.decorView, "Cancel booking")
        tapShown(ShadowDialog.getLatestDialog().window!!.decorView, "Confirm")
        // Success is read from the booking stored on the server, not from the screen.
        await { server.get("me/units/unit-a101/facility-booking/bookings/${booked!!.objectId}")!!.asJsonObject["status"].asString == "cancelled" }
        // The cancel opens a new home screen on my bookings: its pages are its own, none left over from the home before.
        fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
        waitUntil { fragments(activity.supportFragmentManager).any { it is FacilityMyBookingFragment } }
        // The current home is the nav host's primary fragment. The selector and my-bookings
        // fragments found anywhere in the tree must be exactly its children, in the same order.
        val home = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment!!
        assertEquals(home.childFragmentManager.fragments,
            fragments(activity.supportFragmentManager).filter { it is FacilitySelectorFragment || it is FacilityMyBookingFragment })
    }

    @Test
    fun theHowtoItemShowsForItsProjectsAndAPaymentOpensTheEpaymentLink() {
        // PAGE 1 opens on my bookings, and APP_SCHEME is the scheme of the payment link checked at
        // the end.
        val intent = Intent(RuntimeEnvironment.getApplication(), FacilityBookingNextActivity::class.java)
            .putExtra(FacilityBookingNextActivity.PROJECT_ID, "2K21")
            .putExtra(FacilityBookingNextActivity.UNIT_ID, "unit-a101")
            .putExtra(FacilityBookingNextActivity.APP_SCHEME, "plusapp")
            .putExtra(FacilityBookingNextActivity.PAGE, 1)
        val activity = Robolectric.buildActivity(FacilityBookingNextActivity::class.java, intent).setup().get()
        // Page 1, my bookings: the unit's booking is listed (its RecyclerView has its layout manager).
        awaitShown({ activity.window.decorView }, "Party room", "2099")
        // Robolectric shows no menu to tap, so a MenuBuilder is filled by the activity and its
        // how-to item is selected by hand.
        val menu = MenuBuilder(activity)
        activity.onCreateOptionsMenu(menu)
        activity.onOptionsItemSelected(menu.findItem(R.id.action_howto))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // The unpaid booking's page shows its Pay button once its payment channels come; Pay opens the e-payment link.
        tapShown(activity.findViewById(R.id.list), "Party room")
        waitUntil { activity.findViewById<View>(R.id.buttonPayment)?.visibility == View.VISIBLE }
        tapShown(activity.window.decorView, "Pay")
        // The link is built on the scheme from the intent and carries the unit, booking id,
        // facility title, subtitle and total.
        assertEquals("plusapp://app/booking_epayment/?unitId=unit-a101&bookingId=fbn-booking-1&title=Party room&subtitle=Riverside Condo&total=\u0E3F 400",
            shadowOf(activity).nextStartedActivity.data.toString())
    }

    @Test
    fun aFacilityWithoutBookingConditionOpensItsCalendarOnADayWithNoSlots() {
        // The first facility loses its booking condition, and the list goes back on the server
        // together with an empty availabilities object before the activity starts.
        val facility = server.get("me/units/{unitId}/facility-booking/facilities")!!.asJsonArray
        facility[0].asJsonObject.remove("bookingCondition")
        server.put("me/units/unit-a101/facility-booking/facilities", facility)
        server.put("me/units/unit-a101/facility-booking/facilities/fbn-hall/availabilities", JsonObject())
        val activity = Robolectric.buildActivity(FacilityBookingNextActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            FacilityBookingNextActivity::class.java).putExtra(FacilityBookingNextActivity.UNIT_ID, "unit-a101")).setup().get()
        activity.findNavController(R.id.navHostFragment).navigate(R.id.facility_calendar, FacilityCalendarFragmentArgs("fbn-hall").toBundle())
        await {
            // Waiting for both the availabilities request and the hidden progress bar ensures the
            // empty answer has been applied before the items are counted.
            server.requests("GET", "me/units/{u}/facility-booking/facilities/{f}/availabilities").isNotEmpty() &&
                activity.findViewById<View>(R.id.progressBar).visibility == View.GONE
        }
        // The fallback week from today shows, and the closed day's time line is empty.
        assertEquals(8, activity.findViewById<RecyclerView>(R.id.calendarAndroid).adapter!!.itemCount)
        // The time line has no entries because the availabilities answer was empty.
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.timeline).adapter!!.itemCount)
    }

    @Test
    fun anAnswerGivenBeforeTheScreenPausesIsBookedForAFacilityWithoutProject() {
        val facility = server.get("me/units/{unitId}/facility-booking/facilities")!!.asJsonArray
        // Removing project and adding one text question makes the options screen show that
        // question with an answer field.
        facility[0].asJsonObject.remove("project")
        facility[0].asJsonObject.add("questions",
            JsonParser.parseString("""[{"objectId": "q-food", "question": "Any food allergy?", "type": "text"}]"""))
        server.put("me/units/unit-a101/facility-booking/facilities", facility)
        val controller = Robolectric.buildActivity(FacilityBookingNextActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            FacilityBookingNextActivity::class.java).putExtra(FacilityBookingNextActivity.UNIT_ID, "unit-a101")).setup()
        val activity = controller.get()
        val start = Calendar.getInstance().apply { set(2099, Calendar.MARCH, 2, 10, 0, 0) }.timeInMillis
        val navController = activity.findNavController(R.id.navHostFragment)
        // The end is one hour after the start: 3,600,000 ms is 60 minutes.
        navController.navigate(R.id.facility_options, FacilityOptionsFragmentArgs("fbn-hall", start, start + 3_600_000).toBundle())
        awaitShown({ activity.window.decorView }, "Any food allergy?")
        activity.findViewById<EditText>(R.id.inputAnswer).setText("Peanuts")
        // Idling runs the work posted by the text change before the screen is paused and resumed.
        shadowOf(Looper.getMainLooper()).idle()
        // Pausing and resuming checks that the typed answer survives the screen going to the
        // background.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()

        tapShown(activity.window.decorView, "Book")
        // Booking goes straight to the confirmation destination, which must show the question with
        // the answer typed before the pause.
        assertEquals(R.id.facility_confirmation, navController.currentDestination?.id)
        val confirmation = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment!!
        awaitShown({ confirmation.view }, "Any food allergy?", "Peanuts")
    }
}
