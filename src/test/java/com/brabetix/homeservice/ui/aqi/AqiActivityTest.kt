/*
 * Walks AqiActivity through three views: the unit's air reading, the pollutant list, and one
 * pollutant's help, then back. The project is put in RuntimeCache first. After the reading
 * appears, the same ProjectInfo object carries the fetched AQI, which the test reads directly.
 */
package com.brabetix.homeservice.ui.aqi

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.RuntimeCache
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.ProjectInfo
import com.brabetix.homeservice.ui.announcement.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.BackendServer

@RunWith(RobolectricTestRunner::class)
class AqiActivityTest {

    /**
     * Started when the instance is built, and JUnit builds a new instance per test, so each test
     * has its own server.
     */
    private val server = BackendServer.start()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /**
     * Gives null when no view with this id is in the current layout, which lets the waits tell the
     * three views apart.
     */
    private fun AqiActivity.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    @Test
    fun readingThenItsDetailThenOnePollutant() {
        val project = ProjectInfo(objectId = "proj-riverside")
        // Replaces the shared list so that its one project matches the Hut's projectId.
        RuntimeCache.projects = mutableListOf(project)
        val intent = Intent(RuntimeEnvironment.getApplication(), AqiActivity::class.java)
                .putExtra(AqiActivity.HOME, Hut(unitId = "unit-a101", title = "Riverside A101", projectId = "proj-riverside"))
        val activity = Robolectric.buildActivity(AqiActivity::class.java, intent).setup().get()

        awaitMain { activity.text(R.id.textAqiValue) == "78" }
        assertEquals("Moderate", activity.text(R.id.textAqiTitle))
        assertEquals("Bang Rak, Bangkok", activity.text(R.id.textPlace))
        assertEquals("78", project.air?.aqi?.valueDisplay)

        activity.findViewById<View>(R.id.panelAqi).performClick()
        awaitMain { activity.findViewById<RecyclerView>(R.id.listPollutant)?.adapter?.itemCount == 3 }
        val pollutants = activity.findViewById<RecyclerView>(R.id.listPollutant)
        // Measure specs of 0 are UNSPECIFIED; measuring and laying out in a 1000×1000 box makes
        // the list create its rows, so getChildAt(0) exists.
        pollutants.measure(0, 0); pollutants.layout(0, 0, 1000, 1000)
        pollutants.getChildAt(0).findViewById<View>(R.id.buttonHelp).performClick()
        awaitMain { activity.text(R.id.textValue) != null }

        assertEquals("25.1 µg/m³", activity.text(R.id.textValue))
        // Back from the help view must return to the pollutant list, not leave the screen.
        activity.onBackPressed()
        awaitMain { activity.findViewById<View>(R.id.listPollutant) != null }
    }
}
