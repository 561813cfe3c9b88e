/*
 * Opens PopUpActivity with three pop-ups, one per link kind, and checks the pager's start page,
 * what tapping each page launches, and closing with "don't show again" ticked. Each page comes
 * from calling the pager adapter's instantiateItem on a throwaway container, so it can be clicked
 * without swiping. Launched intents are read back from the activity's shadow in the order they
 * were started.
 */
package com.brabetix.homeservice.ui.popup

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.database.PreferenceHelper
import com.brabetix.homeservice.model.api.PopUp
import com.brabetix.homeservice.ui.web.WebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PopUpActivityTest {

    @After
    fun tearDown() = stopKoin()

    private val survey = PopUp("p1", "Survey", "", "http://127.0.0.1:18089/pages/survey", PopUp.EXTERNAL_BROWSER)
    private val app = PopUp("p2", "Pay", "", "plusapp://payment", PopUp.DEEP_LINK)
    /**
     * No URL and type NONE, so its page should not respond to taps.
     */
    private val banner = PopUp("p3", "Banner", "", null, "NONE")

    /**
     * ID_STORY selects the pop-up the pager opens at; passing the second pop-up gives page 1.
     */
    private fun open(story: PopUp?): Activity = Robolectric.buildActivity(PopUpActivity::class.java,
            Intent().putParcelableArrayListExtra("POP_UPS", arrayListOf(survey, app, banner)).putExtra("ID_STORY", story))
            .setup().get()

    @Test
    fun storyOpensAtItsPageAndPagesOpenTheirLinks() {
        val activity = open(app)
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(1, pager.currentItem)

        val pages = (0..2).map {
            (pager.adapter!!.instantiateItem(FrameLayout(activity), it) as View).findViewById<View>(R.id.layoutClickable)
        }
        // The two pages with a link are clickable; the banner's is not.
        assertEquals(listOf(true, true, false), pages.map { it.isClickable })

        pages[0].performClick()
        val web = shadowOf(activity).nextStartedActivity
        // The EXTERNAL_BROWSER pop-up still opens WebActivity, with its URL in the extra.
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals(survey.url, web.getStringExtra(WebActivity.URL))

        pages[1].performClick()
        val deepLink = shadowOf(activity).nextStartedActivity
        assertEquals(app.url, deepLink.dataString)
        // The deep link intent is tied to one package, so only that app receives it.
        assertEquals("com.plus.app", deepLink.`package`)
    }

    @Test
    fun dontShowAgainMarksEveryPopUpReadOnClose() {
        val activity = open(null)
        activity.findViewById<CheckBox>(R.id.checkboxDontShowAgain).isChecked = true
        activity.findViewById<View>(R.id.buttonClose).performClick()

        // With the box ticked, closing marks all three pop-ups read, while the flag that turns
        // every pop-up off stays unset.
        assertTrue(listOf("p1", "p2", "p3").all { PreferenceHelper.isPopupIsRead(activity, it) })
        assertFalse(PreferenceHelper.isDisablePopup(activity))
        assertTrue(activity.isFinishing)
    }
}
