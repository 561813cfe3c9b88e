/*
 * Opens each resident-service screen with the extras the home screen gives it and waits until the
 * expected texts show. Some checks go further and inspect the intents a tap starts or the
 * suggestion requests the backend received. The server is started for each test instance, and
 * tearDown stops it and Koin so the next test starts clean.
 */
package com.brabetix.homeservice.ui.my_home

import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.homecare.history.HomeCareHistoryActivity
import com.brabetix.homeservice.ui.inspection.InspectionActivity
import com.brabetix.homeservice.ui.projectprogress.ProjectProgressActivity
import com.brabetix.homeservice.ui.suggestion.SuggestionActivity
import com.brabetix.homeservice.ui.transfer.TransferActivity
import com.brabetix.homeservice.ui.announcement.awaitMain
import com.brabetix.homeservice.ui.awaitShown
import com.brabetix.homeservice.ui.contact.ContactDialogFragment
import com.brabetix.homeservice.ui.screenShows
import com.brabetix.homeservice.ui.seedHome
import com.brabetix.homeservice.ui.galleryPhoto
import com.brabetix.homeservice.ui.pickPhoto
import com.brabetix.homeservice.ui.tapShown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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

    /** My unit's facts (areas with two decimals) and its documents. */
    @Test
    fun myHomeInformationAndDocuments() {
        // Areas show a thousands separator and two decimals.
        screenShows(MyHomeMainActivity::class.java, { putExtra("HOME", seedHome) },
            "Riverside Residence", "A101", "1,234.50", "85.00", "Sale contract")
    }

    /** My customer-relations officer, to call or e-mail. */
    @Test
    fun contactMyCustomerRelationsOfficer() {
        // A bare AppCompatActivity only hosts the dialog fragment.
        val host = screenShows(AppCompatActivity::class.java, {})
        val dialog = ContactDialogFragment.newInstance("unit-a101")
        dialog.show(host.supportFragmentManager, null)
        // Passed as a lambda because dialog.view stays null until the fragment is shown.
        awaitShown({ dialog.view }, "Pranee Suksan", "021234567", "pranee@example.com")
        tapShown(dialog.requireView(), "021234567")
        // Tapping the phone number starts an intent whose data is a tel: URI for that number.
        assertEquals("tel:021234567", shadowOf(host).nextStartedActivity.data.toString())
        tapShown(dialog.requireView(), "pranee@example.com")
        // Tapping the e-mail address starts a mailto: intent.
        assertEquals("mailto:pranee@example.com", shadowOf(host).nextStartedActivity.data.toString())
    }

    /** My home-care requests, with the warranty's end. */
    @Test
    fun homeCareHistoryShowsTheWarranty() {
        screenShows(HomeCareHistoryActivity::class.java, { putExtra(HomeCareHistoryActivity.UNIT_OBJECT_ID, "unit-a101") },
            "Warranty expires", "2030")
    }

    /** A suggestion without photos is sent for my unit; one with a photo picked from the gallery, its upload's link. */
    @Test
    fun suggestionIsSent() {
        val screen = screenShows(SuggestionActivity::class.java, { putExtra(SuggestionActivity.UNIT_OBJECT_ID, "unit-a101") })
        screen.findViewById<EditText>(R.id.editTextDescription).setText("More lights in the car park")
        screen.findViewById<View>(R.id.buttonSubmit).performClick()
        // The first suggestion POST's path and JSON body are put into a throwaway TextView, so
        // awaitShown can wait for the request to arrive and match its texts. The text stays null
        // until then.
        awaitShown({ TextView(screen).apply {
            text = server.requests("POST", "me/units/{unitId}/suggestions").firstOrNull()?.let { it.path + it.json() } } },
            "unit-a101/suggestions", "More lights in the car park")

        val withPhoto = screenShows(SuggestionActivity::class.java, { putExtra(SuggestionActivity.UNIT_OBJECT_ID, "unit-a101") })
        withPhoto.findViewById<EditText>(R.id.editTextDescription).setText("A bench by the pool")
        // Picks a plain 40 by 30 bitmap as if it came from the gallery.
        pickPhoto(withPhoto, galleryPhoto(withPhoto, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)))
        // The photo's tile shows its delete button whole, with its image; deleting takes the photo off, and it is picked again.
        val delete = { withPhoto.findViewById<ImageView>(R.id.buttonDelete) }
        // Waits until the delete button has its image and is wholly on screen, that is, its
        // visible rectangle is as tall as the view.
        awaitMain { delete()?.let { it.drawable != null && Rect().let { r -> it.getGlobalVisibleRect(r) && r.height() == it.height } } == true }
        delete().performClick()
        // Deleting the photo takes the list back to a single item.
        awaitMain { withPhoto.findViewById<RecyclerView>(R.id.listPhoto).adapter!!.itemCount == 1 }
        pickPhoto(withPhoto, galleryPhoto(withPhoto, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)))
        withPhoto.findViewById<View>(R.id.buttonSubmit).performClick()
        awaitShown({ TextView(withPhoto).apply {
            // Index 1 is the second suggestion, the one with the photo.
            text = server.requests("POST", "me/units/{unitId}/suggestions").getOrNull(1)?.json()?.toString() } },
            "A bench by the pool", server.baseUrl() + "files/")
        // The photo goes out as the link of its upload.
        val photo = server.requests("POST", "me/units/{unitId}/suggestions")[1].json()!!.asJsonObject["images"].asJsonArray[0].asString
        // Fetches that link to prove the server stored the file's bytes.
        assertTrue(java.net.URL(photo).readBytes().isNotEmpty())
    }

    /** My unit's defect-inspection results and their status. */
    @Test
    fun defectInspectionResults() {
        screenShows(InspectionActivity::class.java, { putExtra(InspectionActivity.UNIT_OBJECT_ID, "unit-a101") },
            "Cracked bathroom tile", "Floor", "Repaired")
    }

    /** The transfer documents and the transfer-cost sheet. */
    @Test
    fun transferDocumentsAndCosts() {
        screenShows(TransferActivity::class.java, { putExtra(TransferActivity.UNIT_OBJECT_ID, "unit-a101") }, "Transfer checklist", "Transfer costs")
    }

    /** The building's progress, overall and its permits, and a row for each part of the work. */
    @Test
    fun constructionProgress() {
        val screen = screenShows(ProjectProgressActivity::class.java, { putExtra(ProjectProgressActivity.PROJECT_ID, "proj-riverside") },
            "72%", "Tower A", "EIA approved", "Building permit issued", "Structure done", "Wiring floors 1-20", "Facade work")
        // Checks that setBackToolbar has installed a toolbar as the action bar.
        assertNotNull(screen.supportActionBar) // the toolbar setBackToolbar installs
    }
}
