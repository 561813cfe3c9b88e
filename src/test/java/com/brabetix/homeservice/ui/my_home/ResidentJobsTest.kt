package com.brabetix.homeservice.ui.my_home

import androidx.appcompat.app.AppCompatActivity
import com.brabetix.homeservice.ui.awaitShown
import com.brabetix.homeservice.ui.contact.ContactDialogFragment
import com.brabetix.homeservice.ui.screenShows
import com.brabetix.homeservice.ui.seedHome
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.BackendServer

/** Resident-service screens as the home screen starts them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ResidentJobsTest {
    private val server = BackendServer.start()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /** J05.01: my unit's facts (areas with two decimals) and its documents. */
    @Test
    fun myHomeInformationAndDocuments() {
        screenShows(MyHomeMainActivity::class.java, { putExtra("HOME", seedHome) },
            "Riverside Residence", "A101", "1,234.50", "85.00", "Sale contract")
    }

    /** J05.07: my customer-relations officer, to call or e-mail. */
    @Test
    fun contactMyCustomerRelationsOfficer() {
        val host = screenShows(AppCompatActivity::class.java, {})
        val dialog = ContactDialogFragment.newInstance("unit-a101")
        dialog.show(host.supportFragmentManager, null)
        awaitShown({ dialog.view }, "Pranee Suksan", "021234567", "pranee@example.com")
    }
}
