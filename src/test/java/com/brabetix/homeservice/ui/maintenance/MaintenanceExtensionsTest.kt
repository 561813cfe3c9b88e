package com.brabetix.homeservice.ui.maintenance

import android.content.Context
import com.brabetix.homeservice.data.database.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date
import java.util.concurrent.TimeUnit

/** J05.11: how far off a preventive-maintenance plan is, or how long it is overdue. */
@RunWith(RobolectricTestRunner::class)
class MaintenanceExtensionsTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun inDays(days: Long) = Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days) + TimeUnit.HOURS.toMillis(if (days < 0) -1 else 1))

    @Test
    fun dueDatesReadInDaysUnderAMonthAndInWholeMonthsBeyond() {
        val context = RuntimeEnvironment.getApplication() as Context
        Store.initialize(context)
        assertEquals("Recommended maintenance in 29 days", inDays(29).timeDiffMessage(context))
        assertEquals("Recommended maintenance in 2 months", inDays(75).timeDiffMessage(context))
        assertEquals("Maintenance overdue 1 day", inDays(-1).timeDiffMessage(context))
    }
}
