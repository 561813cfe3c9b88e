/*
 * Drives three screens under Robolectric. The unit picker hands the chosen unit back as its
 * result. The service sub-menu starts a web page or a nested sub-menu depending on each item's
 * ActionType. The tutorial pager is filled from the test backend server. Rows are looked up only
 * after a measure and layout pass, because RecyclerView creates view holders only when it lays
 * out. The tutorial test needs a running server, a saved not-first-time flag and a signed-in
 * session before the activity is built, and it stops the server in finally so that a failed
 * assertion does not leave the server running.
 */
package com.brabetix.homeservice.ui.service

import android.app.Activity
import android.content.Intent
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.database.PreferenceHelper
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.menu.ActionType
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.model.menu.Section
import com.brabetix.homeservice.ui.announcement.awaitMain
import com.brabetix.homeservice.ui.announcement.signIn
import com.brabetix.homeservice.ui.projectlist.ProjectListActivity
import com.brabetix.homeservice.ui.tutorial.dynamic.TutorialDynamicActivity
import com.brabetix.homeservice.ui.tutorial.dynamic.TutorialDynamicFragment
import com.brabetix.homeservice.ui.web.WebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendServer

/** The unit list, a partner sub-menu's links and a menu's tutorial. */
@RunWith(RobolectricTestRunner::class)
class ContentScreensTest {

    /**
     * The application context, used to build the Intents and to reach the default preferences.
     */
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    /**
     * Lays the list out in a 1000 by 3000 box so that the row at position is bound, then clicks
     * that row's R.id.layoutRoot; the !! fails the test if the row is not bound.
     */
    private fun RecyclerView.click(position: Int) {
        // measure(0, 0) passes an UNSPECIFIED spec of size 0 on both axes; the explicit layout
        // that follows gives the rows their room.
        measure(0, 0); layout(0, 0, 1000, 3000)
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<android.view.View>(R.id.layoutRoot).performClick()
    }

    @Test
    fun pickingAUnitHandsItBack() {
        // Two units are listed, and position 1 below is the second one, so the result must carry
        // unit-b202.
        val homes = arrayListOf(Hut(unitId = "unit-a101", title = "Riverside A101"), Hut(unitId = "unit-b202", title = "Parkview B202"))
        val activity = Robolectric.buildActivity(ProjectListActivity::class.java,
                Intent(app, ProjectListActivity::class.java).putParcelableArrayListExtra(ProjectListActivity.HOME, homes)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        // A tap on the row's unit name reaches the row's click target (@id/layout wraps the row).
        val name = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.textProject)
        // Walks up from the name view through its parents and clicks the first one with a click
        // listener, so the test does not depend on which wrapper holds it; first throws
        // NoSuchElementException if no ancestor has one.
        generateSequence(name) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("unit-b202", shadowOf(activity).resultIntent.getStringExtra(ProjectListActivity.HOME))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun subMenuOpensWebLinksAndNestedMenus() {
        // An EXTERNAL_BROWSER item; the assertions expect it to start WebActivity with its url
        // under WebActivity.URL.
        val web = DynamicMenu("PARTNER_WEB", "Partner", url = "http://127.0.0.1:18089/pages/partner", type = ActionType.EXTERNAL_BROWSER)
        // A MORE_MENU item whose items hold one more Section, which makes its click start another
        // MenuServiceSectionActivity titled with the item's title.
        val nested = DynamicMenu("MORE", "More services", type = ActionType.MORE_MENU, items = listOf(Section("SUB", "Sub", listOf(web))))
        val intent = Intent(app, MenuServiceSectionActivity::class.java).putExtra(MenuServiceSectionActivity.TITLE, "Services")
                .putExtra(MenuServiceSectionActivity.SECTION, arrayOf(Section("SERVICES", "Services", listOf(web, nested))))
        val activity = Robolectric.buildActivity(MenuServiceSectionActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)

        list.click(1) // 0 is the section's header
        // nextStartedActivity takes the intent off the shadow's queue, so the call after the
        // second click sees only the intent that click started.
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, page.component!!.className)
        assertEquals(web.url, page.getStringExtra(WebActivity.URL))

        // Position 2 is the nested menu, the second item after the header.
        list.click(2)
        val sub = shadowOf(activity).nextStartedActivity
        assertEquals(MenuServiceSectionActivity::class.java.name, sub.component!!.className)
        assertEquals("More services", sub.getStringExtra(MenuServiceSectionActivity.TITLE))
    }

    @Test
    fun tutorialPagesComeFromTheServerAndTheLastButtonCloses() {
        val server = BackendServer.start()
        try {
            // Stored before the activity is built, so the tutorial setup reads the flag as already
            // false.
            PreferenceHelper.set(PreferenceHelper.defaultPrefs(app), PreferenceHelper.IS_FIRST_TIME, false)
            signIn()
            val intent = Intent(app, TutorialDynamicActivity::class.java).putExtra(TutorialDynamicActivity.MENU_ID, "SVVH")
            val activity = Robolectric.buildActivity(TutorialDynamicActivity::class.java, intent).setup().get()
            val pager = activity.findViewById<ViewPager>(R.id.viewPager)
            fun pages() = activity.supportFragmentManager.fragments.filterIsInstance<TutorialDynamicFragment>() // not Glide's
            // Waits until the adapter reports two pages and both page fragments are attached,
            // because the buttons are looked up in those fragments' views.
            awaitMain { pager.adapter!!.count == 2 && pages().size == 2 }
            // Finds the one page button with this label; single throws if no page shows it or more
            // than one does, so the labels must differ between pages.
            fun button(text: String) = pages()
                    .map { it.requireView().findViewById<Button>(R.id.buttonNext) }.single { it.text == text }

            // Next on the first page moves the pager to item 1; Start on the last page then
            // finishes the activity.
            button("Next").performClick()
            assertEquals(1, pager.currentItem)
            button("Start").performClick()
            assertTrue(activity.isFinishing)
            // Exactly one tutorial GET was made, with the MENU_ID extra SVVH put into the path.
            assertEquals("me/buttons/SVVH/tutorial", server.requests("GET", "me/buttons/{menu}/tutorial").single().path)
        } finally {
            // The server is stopped in finally so that it is shut down even when an assertion
            // throws.
            server.stop()
        }
    }
}
