package com.brabetix.homeservice.ui.washingmachine

import com.brabetix.homeservice.ui.screenShows
import com.brabetix.homeservice.ui.seedHome
import com.brabetix.homeservice.ui.svvh.SVVHActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.BackendServer

/** Partner screens as the home screen starts them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PartnerJobsTest {
    private val server = BackendServer.start()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /** J16.04: a resident not yet registered (no redirect URL) gets the registration form filled from the details on file. */
    @Test
    fun hospitalRegistrationIsFilledFromTheDetailsOnFile() {
        screenShows(SVVHActivity::class.java, { putExtra("HOME", seedHome) }, "Register", "Jaidee", "1100100099999", "12 April 1985")
    }
}
