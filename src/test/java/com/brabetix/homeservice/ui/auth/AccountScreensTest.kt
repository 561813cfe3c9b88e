/*
 * Exercises the account-side screens against a stub backend: the welcome news list, profile,
 * notification settings, terms list and PDPA consent. Each test builds the real activity or
 * presenter under Robolectric and waits on the main thread with awaitMain or awaitShown. It then
 * checks views, stored preferences or the requests the server recorded. setUp marks the app as
 * past its first run, and tearDown stops the server and then Koin.
 */
package com.brabetix.homeservice.ui.auth

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.signedIn
import com.brabetix.homeservice.data.database.PreferenceHelper
import com.brabetix.homeservice.data.repository.pdpa.PdpaRepositoryImpl
import com.brabetix.homeservice.model.MenuList
import com.brabetix.homeservice.model.api.pdpa.Consent
import com.brabetix.homeservice.ui.notificationsettings.NotificationSettingsActivity
import com.brabetix.homeservice.ui.awaitShown
import com.brabetix.homeservice.ui.pdpa.consent.PdpaConsentContract
import com.brabetix.homeservice.ui.pdpa.consent.PdpaConsentDialogFragment
import com.brabetix.homeservice.ui.pdpa.consent.PdpaConsentPresenter
import com.brabetix.homeservice.ui.profile.ProfileActivity
import com.brabetix.homeservice.ui.screenShows
import com.brabetix.homeservice.ui.term_of_service.TermOfServiceActivity
import com.brabetix.homeservice.ui.web.WebActivity
import com.brabetix.homeservice.ui.welcome.WelcomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The welcome feed, profile, notification switch, terms and PDPA consent. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    private lateinit var server: BackendServer
    /**
     * The Robolectric application, used to read and write the default shared preferences.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = startBackend()
        PreferenceHelper.set(PreferenceHelper.defaultPrefs(app), PreferenceHelper.IS_FIRST_TIME, false)
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun signedOutWelcomeShowsThePublicNews() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.listNews)
        // Three adapter items: one logo row plus the two news items the server returns.
        awaitMain { list.adapter!!.itemCount == 3 } // the logo row, then the two news
        // Both news lie in view under the logo row, not below a row as high as the list.
        val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        // The list is never attached to a real window, so it is measured and laid out by hand at
        // 720 by 1000 px. Position 2, the second news item, must then exist and start above the
        // bottom edge at 1000.
        list.measure(exactly(720), exactly(1000)); list.layout(0, 0, 720, 1000)
        assertTrue(list.layoutManager!!.findViewByPosition(2).let { it != null && it.top < 1000 })
        // The first page request asks for 5 items from offset 0.
        assertEquals("offset=0&limit=5", server.requests("GET", "announcements/family").first().query)
    }

    @Test
    fun welcomeNextPageKeepsTheReadersPlace() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.listNews)
        awaitMain { list.adapter!!.itemCount == 3 }
        val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        // A 200 px high list can scroll, and scrolling 150 px leaves the reader partway down.
        list.measure(exactly(720), exactly(200)); list.layout(0, 0, 720, 200)
        list.scrollBy(0, 150)
        assertTrue(list.computeVerticalScrollOffset() > 0)
        // The next page (here an empty one) is appended below; the list stays where it was read.
        activity.bindData(mutableListOf())
        // After an empty page is appended the list is laid out again. The offset must still be
        // above zero, so binding a page has not sent the list back to the top.
        list.measure(exactly(720), exactly(200)); list.layout(0, 0, 720, 200)
        assertTrue(list.computeVerticalScrollOffset() > 0)
    }

    @Test
    fun profileShowsTheSignedInResident() {
        signedIn()
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // The name is awaited because it arrives from the server; the email is checked only once
        // the name has appeared.
        awaitMain { activity.findViewById<TextView>(R.id.textName).text.toString() == "Somchai Jaidee" }
        assertEquals("somchai@example.com", activity.findViewById<TextView>(R.id.textEmail).text.toString())
    }

    @Test
    fun profileThatFailsToLoadSaysWhy() {
        signedIn()
        // The "me" endpoint is replaced with a 500 error carrying a message, which the screen must
        // show in its latest dialog.
        server.put("me", BackendServer.error(500, "SERVER_ERROR", "Profile is not available"))
        Robolectric.buildActivity(ProfileActivity::class.java).setup()
        awaitShown({ ShadowDialog.getLatestDialog()?.window?.decorView }, "Profile is not available")
    }

    @Test
    fun notificationSwitchIsStored() {
        signedIn()
        val list = Robolectric.buildActivity(NotificationSettingsActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.list)
        // measure(0, 0) passes unspecified specs; the 1000 by 1000 layout then creates the child
        // views, so row 0 can be clicked.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.getChildAt(0).findViewById<View>(R.id.layoutRoot).performClick()
        // The preference is read with true as its default, so the assertion passes only if the
        // click really wrote false.
        assertFalse(PreferenceHelper.defaultPrefs(app).getBoolean(PreferenceHelper.NOTIFICATION_ALL, true))
    }

    @Test
    fun termsListOpensTheDocument() {
        val activity = Robolectric.buildActivity(TermOfServiceActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.listItem)
        awaitMain { list.adapter!!.itemCount == 1 }
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        assertEquals("Terms of service", list.getChildAt(0).findViewById<TextView>(R.id.tvButton).text.toString())
        list.getChildAt(0).performClick()
        // The click starts WebActivity with a MenuList extra under TERM_SERVICE, whose en field
        // holds the server's terms page URL.
        val page = shadowOf(activity).nextStartedActivity.getParcelableExtra<MenuList>(WebActivity.TERM_SERVICE)!!
        assertEquals("http://127.0.0.1:18089/pages/terms", page.en)
    }

    @Test
    fun consentSendsOnlyTheChoicesThenCloses() {
        signedIn()
        val calls = Calls()
        // The repository is built over the API service taken from the running Koin graph, so its
        // requests reach the stub server.
        val presenter = PdpaConsentPresenter(PdpaRepositoryImpl(GlobalContext.get().koin.get()))
        // The fake view records closeDialog, bindData and showError into calls and ignores the
        // rest, so the expected list also proves that no error was shown.
        presenter.attachView(object : PdpaConsentContract.View {
            override fun closeDialog() = calls.add("closed")
            override fun bindData(consent: Consent) = calls.add("shown:${consent.headerTitleText}")
            override fun showButtonAccept() {}
            override fun hideButtonAccept() {}
            override fun sendScreenView(screenName: String) {}
            override fun sendEvent(category: String, action: String, label: String?, logVersion: String, vararg optionalProp: Pair<String, String>) {}
            override fun showError(message: String) = calls.add("error:$message")
        })
        // One consent item, ticked, with the id consent-1.
        presenter.init(Consent(consents = listOf(Consent.ConsentsItem(true, "consent-1")), headerTitleText = "Privacy"))
        presenter.start()
        // agree posts the consent and then closes the view; awaitMain waits for that close because
        // the post runs asynchronously.
        presenter.agree()
        awaitMain { "closed" in calls }

        assertEquals(listOf("shown:Privacy", "closed"), calls.list)
        val sent = server.requests("POST", "me/consent/app").single().json()!!.asJsonObject
        assertEquals("consent-1", sent["consents"].asJsonArray[0].asJsonObject["objectId"].asString)
        // The body carries the item's id but an empty headerTitleText, so the display text given
        // to init is not posted back.
        assertEquals("", sent["headerTitleText"].asString)

        // On the screen, a consent with no box to tick hides the box's row and leaves Accept open.
        val host = screenShows(AppCompatActivity::class.java, {})
        val dialog = PdpaConsentDialogFragment.newInstance(Consent(headerTitleText = "Privacy", confirmButtonText = "Accept"))
        dialog.show(host.supportFragmentManager, null)
        awaitShown({ dialog.view }, "Privacy", "Accept")
        // With no consent items the checkbox row is hidden and Accept is clickable straight away.
        assertFalse(dialog.requireView().findViewById<View>(R.id.checkReadConsent).isShown)
        assertTrue(dialog.requireView().findViewById<View>(R.id.buttonAccept).isClickable)

        // A purpose text longer than the screen scrolls under the title: the box and Accept stay whole on screen; ticked, Accept sends and closes.
        val long = PdpaConsentDialogFragment.newInstance(Consent(consents = listOf(Consent.ConsentsItem(true, "consent-1")), headerTitleText = "Privacy",
            appPurposeText = "<p>We keep your name and unit to serve you.</p>".repeat(200), confirmCheckBoxText = "I have read", confirmButtonText = "Accept"))
        // The purpose paragraph is repeated 200 times, far taller than the screen.
        long.show(host.supportFragmentManager, null)
        awaitShown({ long.view }, "I have read", "Accept")
        // Whole means the view has a visible rectangle whose height equals the view's own non-zero
        // height, so no part of it is clipped.
        val whole = { v: View -> Rect().let { v.getGlobalVisibleRect(it) && v.height > 0 && it.height() == v.height } }
        val box = long.requireView().findViewById<View>(R.id.checkReadConsent)
        val accept = long.requireView().findViewById<View>(R.id.buttonAccept)
        assertTrue(whole(box) && whole(accept))
        // Ticking the box and then pressing Accept posts the consent and removes the dialog.
        box.performClick()
        accept.performClick()
        awaitMain { !long.isAdded }
        // Two posts in all: one from the presenter above and one from this dialog.
        assertEquals(2, server.requests("POST", "me/consent/app").size)
    }
}
