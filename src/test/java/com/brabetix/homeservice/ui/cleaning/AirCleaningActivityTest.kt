/*
 * Builds AirCleaningActivity under Robolectric with a title and unit id in its intent, checks that
 * the collapsing toolbar shows that title, then drives the back button through its confirmation
 * dialog. The main looper is idled after setup, so posted work has landed before the title is
 * read, and again after the positive button, so the finish it triggers can be seen. tearDown stops
 * Koin so the next test does not find a global context still running.
 */
package com.brabetix.homeservice.ui.cleaning

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.cleaning.air.AirCleaningActivity
import com.google.android.material.appbar.CollapsingToolbarLayout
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
import org.robolectric.shadows.ShadowDialog

/** The air-cleaning order opens on its category page under the menu's title; leaving asks first. */
@RunWith(RobolectricTestRunner::class)
class AirCleaningActivityTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theCategoryPageOpensUnderItsTitleAndBackAsksBeforeLeaving() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AirCleaningActivity::class.java)
            .putExtra(AirCleaningActivity.TITLE, "Air cleaning").putExtra(AirCleaningActivity.UNIT_ID, "u1")
        val activity = Robolectric.buildActivity(AirCleaningActivity::class.java, intent).setup().get()
        // Runs work the activity posted during setup; the toolbar title is read only after this.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Air cleaning", activity.findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout).title)
        // Back goes through the dispatcher, as a device's back press would, so the activity's
        // registered callback answers it.
        activity.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Back alone must not finish the activity; it only raises the dialog.
        assertTrue(!activity.isFinishing && dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
