/*
 * Checks timeDiffMessage's wording for dates ahead and overdue. It also checks the flow from the
 * maintenance guide to MaintenanceDetailActivity, where submitting and confirming PATCHes the
 * accessory's status. Both flows end in submitAndExpectDoneAtTheFilter, which waits for the
 * accessory to load, submits, confirms the dialog and checks the PATCH path. Each flow starts its
 * own BackendServer and stops it in finally, so a failed assertion still frees the server.
 */
package com.brabetix.homeservice.ui.maintenance

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.database.Store
import com.brabetix.homeservice.ui.maintenance.detail.MaintenanceDetailActivity
import com.brabetix.homeservice.ui.screenShows
import com.brabetix.homeservice.ui.seedHome
import com.brabetix.homeservice.ui.tapShown
import com.brabetix.homeservice.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.BackendServer
import java.util.Date
import java.util.concurrent.TimeUnit

/** How far off a preventive-maintenance plan is, or how long it is overdue. */
@RunWith(RobolectricTestRunner::class)
class MaintenanceExtensionsTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Adds one hour in the direction of the offset so the date never sits on a whole-day boundary.
     * inDays(29) is 29 days and one hour ahead, and inDays(-1) is one day and one hour behind. The
     * time that passes before the message is built therefore cannot change the day count.
     */
    private fun inDays(days: Long) = Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days) + TimeUnit.HOURS.toMillis(if (days < 0) -1 else 1))

    @Test
    fun dueDatesReadInDaysUnderAMonthAndInWholeMonthsBeyond() {
        val context = RuntimeEnvironment.getApplication() as Context
        Store.initialize(context)
        assertEquals("Recommended maintenance in 29 days", inDays(29).timeDiffMessage(context))
        // 75 days is past a month, so it reads in whole months, as 2.
        assertEquals("Recommended maintenance in 2 months", inDays(75).timeDiffMessage(context))
        // A single overdue day is written in the singular.
        assertEquals("Maintenance overdue 1 day", inDays(-1).timeDiffMessage(context))
    }

    /** The guide lists the upcoming task; it opens its instructions, and done marks it so at the backend. */
    @Test
    fun theUpcomingTaskOpensItsInstructionsAndIsMarkedDone() {
        val server = BackendServer.start()
        try {
            // Waits until the upcoming task's group and name are both shown.
            val guide = screenShows(MaintenanceActivity::class.java,
                { putExtra(MaintenanceActivity.HOME, seedHome).putExtra(MaintenanceActivity.TITLE, "Maintenance guide") }, "Air conditioner", "Air filter")
            tapShown(guide.window.decorView, "Air filter")
            // The guide starts the detail for a result, and that intent is then used to build the
            // detail activity directly.
            val started = shadowOf(guide).nextStartedActivityForResult.intent
            assertEquals(MaintenanceDetailActivity::class.java.name, started.component?.className)

            val detail = Robolectric.buildActivity(MaintenanceDetailActivity::class.java, started).setup().get()
            submitAndExpectDoneAtTheFilter(server, detail)
            // Confirming the submit finishes the detail screen once the backend has answered.
            waitUntil { detail.isFinishing }
            assertEquals(true, detail.isFinishing)
        } finally {
            server.stop()
        }
    }

    /** A task opened by its plan and accessory ids alone (as from its push) is marked done at that accessory. */
    @Test
    fun aTaskOpenedByItsIdsIsMarkedDoneAtItsAccessory() {
        val server = BackendServer.start()
        try {
            // Only the plan and accessory ids are passed, so no tap is needed before the guide
            // starts the detail.
            val guide = screenShows(MaintenanceActivity::class.java, {
                putExtra(MaintenanceActivity.HOME, seedHome).putExtra(MaintenanceActivity.PLAN_ID, "plan-ac").putExtra(MaintenanceActivity.ACCESSORY_ID, "acc-ac-filter")
            })
            val detail = Robolectric.buildActivity(MaintenanceDetailActivity::class.java, shadowOf(guide).nextStartedActivityForResult.intent).setup().get()
            submitAndExpectDoneAtTheFilter(server, detail)
        } finally {
            server.stop()
        }
    }

    /** Submits the loaded task, confirms, and checks that the air filter's status is the one marked done. */
    private fun submitAndExpectDoneAtTheFilter(server: BackendServer, detail: MaintenanceDetailActivity) {
        // Waits for the accessory's detail to load so the submit acts on the loaded task.
        waitUntil { server.requests("GET", "me/units/{u}/partners/brabetix/maintenances/preventive/accessories/{a}").isNotEmpty() }
        detail.findViewById<View>(R.id.buttonSubmit).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { server.requests("PATCH", "me/units/{u}/partners/brabetix/maintenances/preventive/accessories/{a}/status").isNotEmpty() }
        // The templated route's placeholders must be filled with this unit's id and the air filter
        // accessory's id.
        assertEquals("me/units/unit-a101/partners/brabetix/maintenances/preventive/accessories/acc-ac-filter/status",
            server.requests("PATCH", "me/units/{u}/partners/brabetix/maintenances/preventive/accessories/{a}/status").single().path)
    }
}
