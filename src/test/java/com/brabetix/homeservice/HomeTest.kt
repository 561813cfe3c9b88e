/*
 * Drives MainActivity under Robolectric against the test backend, signed in before each test. Each
 * test builds the activity, pumps the main looper with waitUntil until the expected screen, tile
 * or dialog appears, then asserts; started activities are taken one at a time from the
 * application's queue with nextStarted. home() brings the screen to where the first unit's menu
 * tiles are shown, and tile finds what a tap on a label would reach. After each test the server
 * and Koin are stopped so the next test's application can start both again.
 */
package com.brabetix.homeservice

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.service.NotificationHelper
import com.brabetix.homeservice.ui.cleaning.air.AirCleaningActivity
import com.brabetix.homeservice.ui.favourite_menu.FavouriteActivity
import com.brabetix.homeservice.ui.forum.CommunityActivity
import com.brabetix.homeservice.ui.home.HomeFragment
import com.brabetix.homeservice.ui.mailbox.MailBoxActivity
import com.brabetix.homeservice.ui.main.MainActivity
import com.brabetix.homeservice.ui.more.MoreFragment
import com.brabetix.homeservice.ui.my_home.MyHomeMainActivity
import com.brabetix.homeservice.ui.other_service.OtherServiceActivity
import com.brabetix.homeservice.ui.washingmachine.trendywash.TrendyWashMainActivity
import com.brabetix.homeservice.ui.web.WebActivity
import com.brabetix.homeservice.ui.welcome.WelcomeActivity
import com.brabetix.homeservice.ui.announcement.summary.SummaryAnnouncementFragment
import com.brabetix.homeservice.ui.news_feed.NewsFeedFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.server.BackendServer

/** The main screen with AppController, its Koin modules and the backend stand-in: tabs, units, menu, update, push, sign-out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppController::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // windows count as visible, so views are laid out again as data arrives
class HomeTest {
    /**
     * Started per test in setUp and stopped in tearDown.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        // Started before anything signs in or builds an activity, so the app's first requests have
        // an answer.
        server = BackendServer.start()
        signedIn()
    }

    @After
    fun tearDown() {
        server.stop()
        // The application starts Koin when it is created and Robolectric makes a new application
        // for each test; a global Koin left running would make the next start throw.
        stopKoin()
    }

    /**
     * setup() runs the activity through create, start and resume until it is visible.
     */
    private fun main(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

    /**
     * Home is found by the fragment tag "home"; the cast throws if that fragment is missing or of
     * another type.
     */
    private fun MainActivity.home() = supportFragmentManager.findFragmentByTag("home") as HomeFragment

    private val HomeFragment.sectionPanel: ViewGroup get() = requireView().findViewById(R.id.sectionPanel)

    private val MainActivity.bottomNav: BottomNavigationView get() = findViewById(R.id.bottomNav)

    /** Main screen with Home showing the seed's units and the first unit's menu. */
    private fun home(): ActivityController<MainActivity> {
        val main = main()
        // The seed's unread pop-up opens on its own (with a scene transition that holds Home's layout
        // until Home is back on top): the user closes it.
        waitUntil { nextStarted() != null }
        // The wait above also took the pop-up's start off the queue, so later nextStarted calls
        // see only what follows; pause then resume brings MainActivity back to the front as when
        // the pop-up closes.
        main.pause().resume()
        // The Mailbox tile is the sign that the units and the first unit's menu have been laid
        // out.
        waitUntil { main.get().supportFragmentManager.findFragmentByTag("home")?.view?.let { tile(it, "Mailbox") } != null }
        return main
    }

    /** The view a tap on the shown [text] reaches: the nearest clickable view around it (the tile's click target wraps its title). */
    private fun tile(root: View, text: String): View? {
        // Depth-first: the first shown TextView with exactly this text wins, and its nearest
        // clickable ancestor, itself included, is returned; first throws if there is none.
        if (root is TextView && root.text.toString() == text && root.isShown)
            return generateSequence(root as View) { it.parent as? View }.first { it.isClickable }
        // Views that are not groups and do not match give null; children are searched in order and
        // the first match is kept.
        return (root as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { tile(g.getChildAt(it), text) }.firstOrNull() }
    }

    @Test
    fun eachTabShowsItsScreen() {
        // No wait for the menu here: only switching tabs is checked.
        val main = main().get()
        mapOf(R.id.navigation_news to SummaryAnnouncementFragment::class.java, R.id.navigation_plus_story to NewsFeedFragment::class.java,
                R.id.navigation_more to MoreFragment::class.java, R.id.navigation_home to HomeFragment::class.java).forEach { (tab, screen) ->
            main.bottomNav.selectedItemId = tab
            // waitUntil returns quietly after 10 s, so the same condition is asserted next, with
            // the screen's class name as the failure message.
            waitUntil { main.supportFragmentManager.fragments.any { screen.isInstance(it) && it.isVisible } }
            assertTrue(screen.simpleName, main.supportFragmentManager.fragments.any { screen.isInstance(it) && it.isVisible })
        }
    }

    @Test
    fun homeShowsTheUnitsAndTheSelectedUnitsMenu() {
        val home = home().get().home()
        // Four units, the same four the backend returns to getAllUnits in ApiAuthRepositoryTest.
        assertEquals(4, home.mHomeAdapter.itemCount)
        assertEquals(7, home.sectionPanel.childCount)
        // The call-centre button belongs to the house-missing state, not to a Home with units.
        assertFalse(home.requireView().findViewById<View>(R.id.buttonReport).isShown)
    }

    @Test
    fun aForcedVersionAboveTheAppsAsksForTheUpdateInsteadOfLoadingHome() {
        // The settings file is replaced before the activity starts, so the app reads a forced
        // version above its own at startup.
        server.put("config/settings.json", JsonParser.parseString("""{"ForcedVersion":"99.0.0"}"""))
        val main = main().get()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // No units reached the adapter: the update dialog came instead of Home's data.
        assertEquals(0, main.home().mHomeAdapter.itemCount)
    }

    @Test
    fun eachMenuKeyGroupOpensItsScreen() {
        val home = home().get().home()
        mapOf("Mailbox" to MailBoxActivity::class.java, "My home" to MyHomeMainActivity::class.java,
                "Trendy Wash" to TrendyWashMainActivity::class.java, "AC cleaning" to AirCleaningActivity::class.java,
                "Brabetix community" to CommunityActivity::class.java, "Garden care" to OtherServiceActivity::class.java,
                "Add favourite" to FavouriteActivity::class.java).forEach { (text, screen) ->
            waitUntil { tile(home.sectionPanel, text) != null } // the tiles come in one by one
            // requireNotNull names the label in its message if the tile is gone after the wait.
            requireNotNull(tile(home.sectionPanel, text)) { text }.performClick()
            // Arguments are message, expected, actual: each click must start exactly its screen
            // next, and nextStarted pops that start so it cannot be taken for the following
            // label's.
            assertEquals(text, screen.name, nextStarted())
        }
    }

    @Test
    fun aPushForAUnitMenuOpensItThroughHome() {
        val main = home()
        // newIntent hands the push extras to the running activity; the data names a unit by id,
        // and the mail box is expected to open from Home.
        main.newIntent(Intent().putExtra(NotificationHelper.TYPE, Feature.MAIL_BOX).putExtra(NotificationHelper.DATA, """{"unitId":"unit-b205"}"""))
        var started: String? = null
        // Captured inside the wait because nextStarted removes what it returns; calling it again
        // afterwards would give a later start or null.
        waitUntil { nextStarted().also { started = it } != null }
        assertEquals(MailBoxActivity::class.java.name, started)
    }

    /** The LIV24 visitor pass push opens the unit's LIV24 menu, a partner page. */
    @Test
    fun aLiv24VisitorPassPushOpensItsPage() {
        val main = home()
        main.newIntent(Intent().putExtra(NotificationHelper.TYPE, Feature.VISITOR_PASS_LIV24_V3).putExtra(NotificationHelper.DATA, """{"unitId":"unit-a101"}"""))
        var started: Intent? = null
        // A permission request the main screen left (no component) is passed over: the page is the app's next screen.
        waitUntil { shadowOf(main.get().application).nextStartedActivity.also { started = it }?.component != null }
        // The started class and its URL extra are compared together; the address is a page served
        // by the test server.
        assertEquals(listOf(WebActivity::class.java.name, "http://127.0.0.1:18089/pages/liv24-visitor-pass"),
            listOf(started?.component?.className, started?.getStringExtra(WebActivity.URL)))
    }

    @Test
    fun signingOutFromMoreLeavesForWelcome() {
        val main = home().get()
        // Switching the tab shows MoreFragment, whose listMenu holds the sign-out entry.
        main.bottomNav.selectedItemId = R.id.navigation_more
        var signOut: View? = null
        // The entry is matched by the app's own sign_out string resource, so it follows the
        // strings the app uses.
        waitUntil { main.findViewById<View>(R.id.listMenu)?.let { tile(it, main.getString(R.string.sign_out)) }.also { signOut = it } != null }
        signOut!!.performClick()
        var started: String? = null
        // Starts other than WelcomeActivity are popped and ignored until Welcome appears or 10 s
        // pass.
        waitUntil { nextStarted().also { started = it } == WelcomeActivity::class.java.name }
        assertEquals(WelcomeActivity::class.java.name, started)
        // Signing out must also clear the FirebaseAuth user, not only change screens.
        assertNull(FirebaseAuth.getInstance().currentUser)
    }
}
