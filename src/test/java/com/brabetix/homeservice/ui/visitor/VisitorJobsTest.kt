package com.brabetix.homeservice.ui.visitor

import com.brabetix.homeservice.ui.mailbox.MailBoxActivity
import com.brabetix.homeservice.ui.screenShows
import com.brabetix.homeservice.ui.seedHome
import com.brabetix.homeservice.ui.smart_mailbox.SmartMailboxActivity
import com.brabetix.homeservice.ui.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.BackendServer

/** The mail screens as the home screen starts them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class VisitorJobsTest {
    private val server = BackendServer.start()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /** J12.09: the unit's parcels, counted by status on the tabs (one waiting, one appointed). */
    @Test
    fun parcelsWaitingAtTheOffice() {
        val screen = screenShows(MailBoxActivity::class.java, { putExtra("HOME", seedHome) }, "New parcel")
        assertEquals(2, texts(screen.window.decorView).count { it == "1" })
    }

    /** J12.14: smart-mailbox deliveries. */
    @Test
    fun smartMailboxDeliveries() {
        screenShows(SmartMailboxActivity::class.java, { putExtra("UNIT_ID", "unit-a101") }, "A letter is in your mailbox")
    }
}
