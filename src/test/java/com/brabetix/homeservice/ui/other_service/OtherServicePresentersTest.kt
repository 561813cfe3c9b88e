/*
 * Tests the other-services menu and request presenters against the backend server through the real
 * OtherServiceRepositoryImpl, plus the activity the Home tile opens. The views are Recorder
 * proxies of the contract interfaces. They log each call's name and arguments, so the tests can
 * read which screen each menu item would open and wait on those logs with awaitMain. The request
 * test also reads the bodies the server received. It checks both the presenter's photo rule and
 * what was sent for each feature's endpoint.
 */
package com.brabetix.homeservice.ui.other_service

import android.view.View
import android.widget.TextView
import com.brabetix.homeservice.data.repository.other_service.OtherServiceRepositoryImpl
import com.brabetix.homeservice.model.api.other_service.OtherServiceType
import com.brabetix.homeservice.model.api.other_service.PhoneDirectory
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.ui.awaitShown
import com.brabetix.homeservice.ui.commercial.awaitMain
import com.brabetix.homeservice.ui.commercial.retrofit
import com.brabetix.homeservice.ui.homefixing.HomefixingBackend.Recorder
import com.brabetix.homeservice.ui.other_service.otherservice.OtherServiceContract
import com.brabetix.homeservice.ui.other_service.otherservice.OtherServicePresenter
import com.brabetix.homeservice.ui.other_service.request_service.OtherRequestContract
import com.brabetix.homeservice.ui.other_service.request_service.OtherRequestPresenter
import com.brabetix.homeservice.ui.screenShows
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.BackendServer

/** The other-services menu opens a link, a phone directory or a request; a request needs a photo but gardening's. */
@RunWith(RobolectricTestRunner::class)
class OtherServicePresentersTest {

    private val server = BackendServer.start()
    /**
     * Pointed at this instance's server URL, so every presenter here talks to the server that
     * tearDown stops.
     */
    private val repository = OtherServiceRepositoryImpl(retrofit().build(server.baseUrl()))

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun eachMenuItemOpensItsKindOfScreen() {
        val view = Recorder(OtherServiceContract.View::class.java)
        OtherServicePresenter(repository).apply {
            // attachView comes before init and fetchData, since results are delivered to the
            // attached view.
            attachView(view.view); init("u1", Feature.OTHER_SERVICE_CLEANING_SERVICE); fetchData()
            awaitMain { "bindMenu" in view.names() }
            (view.args("bindMenu")[0] as OtherServiceType).items.forEach { selectType(it) }
        }
        awaitMain { "launchDirectory" in view.names() }
        assertEquals(listOf("https://127.0.0.1/cleaning"), view.args("launchWeb"))
        // The second argument of launchDirectory is the phone list; the cast is unchecked because
        // the recorder keeps raw arguments.
        @Suppress("UNCHECKED_CAST") val phones = view.args("launchDirectory")[1] as List<PhoneDirectory>
        assertEquals("Sparkle Maids", phones[0].directories[0].name)
        // The request item passes its title and its sub-type id, which the request test later
        // sends as serviceSubTypeId.
        assertEquals(listOf("Request cleaning", "os-request"), view.args("launchRequest"))

        // The screen as the Home tile opens it: a tap on a card opens its phone directory, then a company's contacts.
        val screen = screenShows(OtherServiceActivity::class.java, {
            putExtra("UNIT_ID", "unit-a101"); putExtra("MENU", DynamicMenu("OTHER_SERVICE_CLEANING_SERVICE", "Cleaning service"))
        }, "Book online", "Call a cleaner", "Request cleaning")
        // The first tap opens the phone directory; the second opens that company's contacts.
        tapCard(screen.window.decorView, "Call a cleaner")
        awaitShown({ screen.window.decorView }, "Sparkle Maids")
        tapCard(screen.window.decorView, "Sparkle Maids")
        awaitShown({ screen.window.decorView }, "021234567", "@sparkle")
    }

    /** Clicks the card around the last text [shown] on screen (the top fragment's), as a finger would. */
    private fun tapCard(root: View, shown: String) {
        // Walks the tree depth first, collecting visible TextViews whose text matches exactly; a
        // leaf that isn't a match gives an empty list.
        fun find(v: View): List<View> = if (v is TextView && v.text.toString() == shown && v.isShown) listOf(v)
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { find(g.getChildAt(it)) } }.orEmpty()
        // last() takes the match found latest in the walk, the top fragment's one. The climb then
        // stops at the first clickable ancestor, and no match at all makes last() throw.
        generateSequence(find(root).last()) { it.parent as? View }.first { it.isClickable }.performClick()
    }

    @Test
    fun aRequestNeedsAPhotoButAGardeningRequestDoesNot() {
        // Values the Recorder returns for the view's getters; getPhoto returning 0 means no photo
        // is attached.
        val form = mapOf("getDetail" to "Deep clean", "getName" to "Somchai", "getContact" to "0812345678", "getEmail" to "s@example.com", "getPhoto" to 0)
        val view = Recorder(OtherRequestContract.View::class.java, form)
        OtherRequestPresenter(repository).apply {
            attachView(view.view); init("u1", "os-request", Feature.OTHER_SERVICE_CLEANING_SERVICE); submit()
            // Without a photo, submit for cleaning ends in the detail alert and sends nothing.
            assertEquals("showAlertToEnterDetail", view.names().last())
            // Passing an uploaded photo URL sends the cleaning request.
            createRequest(listOf("http://127.0.0.1/p.jpg"))
            awaitMain { "showSuccess" in view.names() }
            // Gardening with an empty sub-type id succeeds with the same form and no photo, which
            // gives the second showSuccess.
            init("u1", "", Feature.OTHER_SERVICE_GARDENING); submit()
        }
        awaitMain { view.names().count { it == "showSuccess" } == 2 }
        // single() fails on zero or on two requests, so the refused submit above must not have
        // reached the server.
        val sent = server.requests("POST", "me/units/{u}/other-service/cleaning-service/request").single().json()!!.asJsonObject
        assertEquals("os-request", sent["serviceSubTypeId"].asString)
        assertEquals("Deep clean", server.requests("POST", "me/units/{u}/other-service/gardening/request").single().json()!!.asJsonObject["detail"].asString)
    }
}
