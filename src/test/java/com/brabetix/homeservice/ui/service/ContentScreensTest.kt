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

/** J04.03: picking a unit from the list hands it back to the caller. */
@RunWith(RobolectricTestRunner::class)
class ContentScreensTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun pickingAUnitHandsItBack() {
        val homes = arrayListOf(Hut(unitId = "unit-a101", title = "Riverside A101"), Hut(unitId = "unit-b202", title = "Parkview B202"))
        val activity = Robolectric.buildActivity(ProjectListActivity::class.java,
                Intent(app, ProjectListActivity::class.java).putParcelableArrayListExtra(ProjectListActivity.HOME, homes)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.layout).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("unit-b202", shadowOf(activity).resultIntent.getStringExtra(ProjectListActivity.HOME))
        assertTrue(activity.isFinishing)
    }

}
