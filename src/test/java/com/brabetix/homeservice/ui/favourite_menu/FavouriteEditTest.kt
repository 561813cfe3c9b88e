/*
 * Tests editing favourites on FavouriteActivity against BackendServer. The user is signed in, and
 * the selected home's FAVOURITES section starts empty before three favourites load from the
 * server; more menus are added by tapping them in the lower sections. The first test checks the
 * six-item limit, a drag reorder, and that saving PUTs the order and writes it into the cached
 * section. The second checks that back after an edit shows a dialog and keeps the screen open.
 */
package com.brabetix.homeservice.ui.favourite_menu

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.RuntimeCache
import com.brabetix.homeservice.model.Home
import com.brabetix.homeservice.model.menu.Section
import com.brabetix.homeservice.ui.announcement.awaitMain
import com.brabetix.homeservice.ui.announcement.signIn
import com.brabetix.homeservice.ui.favourite_menu.favourite.FavouriteFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.BackendServer

@RunWith(RobolectricTestRunner::class)
class FavouriteEditTest {

    /**
     * Started when the test class is instantiated, which JUnit does once per test method, and
     * stopped in tearDown.
     */
    private val server = BackendServer.start()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /** Taps the menu [id] in the sections below the favourites (they are rebuilt after each tap). */
    private fun FavouriteFragment.tap(id: String) {
        // Every child of sectionPanel holds a RecyclerView; the adapter whose menuData has the id
        // receives the click, and first throws if no section lists it.
        val panel = requireView().findViewById<LinearLayout>(R.id.sectionPanel)
        val adapters = (0 until panel.childCount).map { panel.getChildAt(it).findViewById<RecyclerView>(R.id.list).adapter as FavouriteMenuAdapter }
        val adapter = adapters.first { a -> a.menuData.any { it.id == id } }
        adapter.itemClick(adapter.menuData.first { it.id == id })
    }

    @Test
    fun atMostSixFavouritesDragReordersAndSaveSendsTheOrder() {
        signIn()
        val favourites = Section("FAVOURITES", "My favourites", arrayListOf())
        RuntimeCache.selectedHome = Home(unitId = "unit-a101", section = listOf(favourites))
        val intent = Intent(RuntimeEnvironment.getApplication(), FavouriteActivity::class.java).putExtra("UNIT_ID", "unit-a101")
        val activity = Robolectric.buildActivity(FavouriteActivity::class.java, intent).setup().get()
        val fragment = activity.favouriteFragment
        // Waits for the three favourites the server returns for this unit.
        awaitMain { fragment.mFavourite.size == 3 }

        // 3 loaded plus 3 tapped makes 6, the limit the next tap runs into.
        listOf("MAILBOX", "HOME_CARE", "INSPECTION").forEach { fragment.tap(it) }
        assertEquals(6, fragment.mFavourite.size)
        fragment.tap("PROJECT_PROGRESS")
        assertEquals(6, fragment.mFavourite.size)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // Moving row 0 to 5 takes the first favourite, MY_HOME, to the end and moves the other
        // five up one place.
        fragment.favouriteAdapter.onRowMoved(0, 5)
        val order = listOf("HOME_FIXING", "VISITOR_PASS", "MAILBOX", "HOME_CARE", "INSPECTION", "MY_HOME")
        assertEquals(order, fragment.mFavourite.map { it.id })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnSaveFav).visibility)

        fragment.saveFavourite()
        awaitMain { activity.isFinishing }
        // single() also proves that only one PUT was sent.
        val sent = server.requests("PUT", "me/units/{unitId}/dynamics/buttons/favourite").single().json().asJsonObject["menus"].asJsonArray
        assertEquals(order, sent.map { it.asJsonObject["menu"].asString })
        // orderno numbers the menus 1 to 6 in list order.
        assertEquals((1..6).toList(), sent.map { it.asJsonObject["orderno"].asInt })
        // The saved order is also written into the favourites Section object placed in
        // RuntimeCache.
        assertEquals(order, favourites.items!!.map { it.id })
    }

    /** Back after an edit asks whether to save, with the favourites still under the question. */
    @Test
    fun backAfterAnEditAsksToSaveAndKeepsTheFavourites() {
        signIn()
        RuntimeCache.selectedHome = Home(unitId = "unit-a101", section = listOf(Section("FAVOURITES", "My favourites", arrayListOf())))
        val intent = Intent(RuntimeEnvironment.getApplication(), FavouriteActivity::class.java).putExtra("UNIT_ID", "unit-a101")
        val activity = Robolectric.buildActivity(FavouriteActivity::class.java, intent).setup().get()
        val fragment = activity.favouriteFragment
        awaitMain { fragment.mFavourite.size == 3 }
        fragment.tap("MAILBOX")

        // Back is sent as a down and an up key event, and the looper is then idled so the dialog
        // is showing before the checks.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(fragment.isAdded)
        assertFalse(activity.isFinishing)
    }
}
