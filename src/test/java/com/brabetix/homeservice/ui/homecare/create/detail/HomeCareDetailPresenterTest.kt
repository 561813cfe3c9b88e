/*
 * Exercises the home-care request flow under Robolectric at three levels. The first level drives
 * HomeCareDetailPresenter directly through a hand-written View that records which callbacks fire.
 * The second checks the history detail screen's nested photo strips while rows are recycled by
 * scrolling. The third walks the full journey from the history toolbar through the create screen
 * and back to the reloaded history. Tests that touch the network each start a BackendServer,
 * register or read its routes, and stop it in a finally block so a failed assertion does not leave
 * it running. Koin is stopped after every test.
 */
package com.brabetix.homeservice.ui.homecare.create.detail

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.homecare.HomeCareHistory
import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.ui.awaitShown
import com.brabetix.homeservice.ui.galleryPhoto
import com.brabetix.homeservice.ui.homecare.create.HomeCareCreateActivity
import com.brabetix.homeservice.ui.homecare.history.HomeCareHistoryActivity
import com.brabetix.homeservice.ui.homecare.history.detail.HomeCareHistoryDetailActivity
import com.brabetix.homeservice.ui.pickPhoto
import com.brabetix.homeservice.ui.tapShown
import com.brabetix.homeservice.ui.screenShows
import com.brabetix.homeservice.ui.texts
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.signedIn
import com.brabetix.homeservice.waitUntil
import com.bumptech.glide.request.SingleRequest
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.BackendServer

/** A home-care request needs its detail, name, contact and email before photos are prepared. */
@RunWith(RobolectricTestRunner::class)
class HomeCareDetailPresenterTest {

    /**
     * Returns the four form values fixed at construction, and only text is mutable so a test can
     * fill the detail between submits. Of the callbacks, only tryAgain, showAlertToEnterDetail,
     * prepareBitmapToUploadIfExist and showError leave a trace, appending "tryAgain", "alert",
     * "prepare" and "error" to calls in the order they fire. Every other callback does nothing.
     */
    class View(var text: String, private val person: String, private val phone: String, private val mail: String) : HomeCareDetailContract.View {
        /**
         * Asserted as a whole list, so an extra or repeated callback fails a test just as a
         * missing one does.
         */
        val calls = mutableListOf<String>()
        override fun getDetail() = text
        override fun getName() = person
        override fun getContact() = phone
        override fun getEmail() = mail
        override fun bindUser(profile: Profile?) {}
        override fun showNotice(notice: String) {}
        override fun showSubmitProgress() {}
        override fun tryAgain() { calls += "tryAgain" }
        override fun hideUploadProgress() {}
        override fun showSuccess() {}
        override fun showAlertToEnterDetail() { calls += "alert" }
        override fun prepareBitmapToUploadIfExist() { calls += "prepare" }
        override fun showUploadProgress(progress: Int, max: Int) {}
        override fun sendScreenView(screenName: String) {}
        override fun sendEvent(category: String, action: String, label: String?, logVersion: String, vararg optionalProp: Pair<String, String>) {}
        override fun showError(message: String) { calls += "error" }
    }

    @After
    fun tearDown() {
        // Runs after every test, failed ones included, so the next test does not start with this
        // test's dependency context.
        stopKoin()
    }

    @Test
    fun aRequestMissingAnyFieldIsHeldBack() {
        // The detail is empty while the other three fields are filled, so the detail is the only
        // missing field.
        val view = View("", "Somchai", "0812345678", "somchai@example.com")
        val presenter = HomeCareDetailPresenter().apply { attachView(view) }

        // The first submit must raise the alert and must not go on to prepare photos.
        presenter.submit()
        // The same view and presenter are reused, so the second submit differs only in having a
        // detail.
        view.text = "Door hinge is loose"
        presenter.submit()

        // There is exactly one alert and then one prepare, with no error.
        assertEquals(listOf("alert", "prepare"), view.calls)
    }

    /** A photo the server refuses to store reports the error and offers the retry. */
    @Test
    fun aFailedPhotoUploadOffersTheRetry() {
        val server = BackendServer.start()
        try {
            signedIn()
            // The uploadUrl points under broken/, so the PUT of the photo bytes reaches the
            // failing route below, while the downloadUrl stays on the ordinary files path.
            server.on("POST", "files") { s, _, _ -> JsonObject().apply { addProperty("uploadUrl", s.baseUrl() + "broken/a.jpg"); addProperty("downloadUrl", s.baseUrl() + "files/a.jpg") } }
            // Any name under broken/ answers 500 with code UPLOAD_FAILED.
            server.on("PUT", "broken/{name}") { _, _, _ -> BackendServer.error(500, "UPLOAD_FAILED", "Upload failed") }
            val view = View("Kitchen tap drips", "Somchai", "0812345678", "somchai@example.com")
            // A single four-byte photo is enough to cause one files POST followed by one failing
            // PUT.
            HomeCareDetailPresenter().apply { attachView(view) }.uploadImage(listOf("a.jpg" to ByteArray(4)))
            // The upload finishes off the test thread, so the test waits for tryAgain before
            // asserting.
            waitUntil { "tryAgain" in view.calls }
            // The error comes first and the retry second, each exactly once; uploadImage is called
            // directly, so neither alert nor prepare appears.
            assertEquals(listOf("error", "tryAgain"), view.calls)
        } finally {
            server.stop()
        }
    }

    /** Scrolled through, a request's detail shows each sub-item's own before photos in its row. */
    @Test
    fun eachReportRowShowsItsOwnPhotos() {
        val server = BackendServer.start()
        try {
            // Ten sub-items alternate one and two photos, and each URL carries the sub-item index
            // and photo number (sub-item 3 gets files/3-1.jpg and files/3-2.jpg). A strip that
            // kept a recycled neighbour's photos therefore shows the wrong names or the wrong
            // count.
            val photos = listOf(1, 2, 1, 2, 1, 2, 1, 2, 1, 2).mapIndexed { i, count -> (1..count).map { server.baseUrl() + "files/$i-$it.jpg" } }
            // Only subItems matters to the assertions: sub-item i is titled "Tap i" and numbers
            // its attachments from 0.
            val history = HomeCareHistory(typeId = 2, statusId = 1, projectId = null, unitId = null, typeName = "Plumbing", note = null,
                    statusBgColor = "#2E7D32", remark = null, reasonCancel = null, referenceId = null, createdAt = null, updatedAt = null, attachments = null,
                    subItems = photos.mapIndexed { i, urls -> HomeCareHistory.HomeCareSubItem("s$i", 1, "Received", "Tap $i", null, null, null, null,
                            urls.mapIndexed { n, url -> HomeCareHistory.Attachment(n, url) }, null, null) })
            // The last argument is text the screen must show, here the first sub-item's title.
            val detail = screenShows(HomeCareHistoryDetailActivity::class.java, { putExtra(HomeCareHistoryDetailActivity.HOME_CARE_HISTORY, history) }, "Tap 0")
            val list = detail.findViewById<RecyclerView>(R.id.detail_list)
            // Ten scrolls of 300 pixels move rows off and on screen so recycled row views are
            // bound again.
            repeat(10) {
                list.scrollBy(0, 300)
                // Idling the main looper lets layout and binding finish after each scroll before
                // any row is read.
                shadowOf(Looper.getMainLooper()).idle()
                (0 until list.childCount).map { list.getChildAt(it) }.filter { list.getChildAdapterPosition(it) > 0 }.forEach { row ->
                    val strip = row.findViewById<RecyclerView>(R.id.beforeList)
                    // Adapter position 0 is filtered out and position p maps to sub-item p-1. The
                    // strip's loaded URLs must equal that sub-item's list, in the same order and
                    // count.
                    assertEquals(photos[list.getChildAdapterPosition(row) - 1], (0 until strip.childCount).map { loadedUrl(strip.getChildAt(it).findViewById(R.id.imageView)) })
                }
            }
        } finally {
            server.stop()
        }
    }

    /** The address Glide loads into [image]: its request's model (of the full-size request, beside the thumbnail). */
    private fun loadedUrl(image: ImageView): Any? {
        // Glide keeps the current request on the target view under this tag id.
        var request = image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)
        // When the tag is not a SingleRequest, the full-size request is read from the private full
        // field by reflection.
        if (request !is SingleRequest<*>) request = request.javaClass.getDeclaredField("full").apply { isAccessible = true }.get(request)
        // The private model field holds what was handed to Glide's load, here the URL.
        return SingleRequest::class.java.getDeclaredField("model").apply { isAccessible = true }.get(request)
    }

    /** From my home-care requests, Create in the toolbar opens the request; a category of the backend's, then the form with a gallery and a camera photo, sends it; the history then lists it. */
    @Test
    fun createFromTheHistoryThroughACategory() {
        val server = BackendServer.start()
        try {
            // The history list text must appear before the toolbar is used, so the screen has
            // loaded for unit-a101.
            val history = screenShows(HomeCareHistoryActivity::class.java, { putExtra(HomeCareHistoryActivity.UNIT_OBJECT_ID, "unit-a101") }, "Warranty expires")
            val toolbar = history.findViewById<Toolbar>(R.id.toolbar)
            // Checking visibility first makes a hidden Create fail here rather than later at the
            // intent check.
            assertTrue(toolbar.menu.findItem(R.id.action_create).isVisible)
            toolbar.menu.performIdentifierAction(R.id.action_create, 0)
            // The create screen is started for a result. That intent is kept so the same request
            // can be answered with receiveResult later.
            val started = shadowOf(history).nextStartedActivityForResult.intent
            assertEquals(HomeCareCreateActivity::class.java.name, started.component?.className)

            // Built from the captured intent, so the create screen carries the history's extras,
            // including the unit.
            val screen = Robolectric.buildActivity(HomeCareCreateActivity::class.java, started).setup().get()
            awaitShown({ screen.window.decorView }, "Doors and windows", "Plumbing", "Electrical")
            // The category's tile: its click target is the card's layoutRoot.
            val list = screen.findViewById<RecyclerView>(R.id.list)
            (0 until list.childCount).map { list.getChildAt(it) }.single { "Plumbing" in texts(it) }.findViewById<android.view.View>(R.id.layoutRoot).performClick()
            // The form replaces the category list only after a tile is clicked; the profile's
            // email shows that the user was bound into it.
            awaitShown({ screen.window.decorView }, "Send home care request", "somchai@example.com")
            screen.findViewById<EditText>(R.id.editTextDescription).setText("Kitchen tap drips")
            // Two photos as the picker hands them back: a gallery uri, whose picture the content resolver gives, and the camera's bitmap.
            val photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
            // The gallery result goes through galleryPhoto, which serves the bitmap as a content
            // uri. The next line returns the bitmap itself under the data extra.
            pickPhoto(screen, galleryPhoto(screen, photo))
            pickPhoto(screen, Intent().putExtra("data", photo))
            screen.findViewById<android.view.View>(R.id.buttonCreate).performClick()
            // Sending happens asynchronously, so the test waits until the POST reaches the server.
            waitUntil { server.requests("POST", "me/units/{u}/partners/brabetix/homecare").isNotEmpty() }
            val sent = server.requests("POST", "me/units/{u}/partners/brabetix/homecare").single()
            // The route's {u} must be filled with the unit given as UNIT_OBJECT_ID to the history
            // screen.
            assertEquals("me/units/unit-a101/partners/brabetix/homecare", sent.path)
            val item = sent.json().asJsonObject["items"].asJsonArray[0].asJsonObject
            // The typeId must be the one of the Plumbing tile clicked above.
            assertEquals(2, item["typeId"].asInt)
            assertEquals("Kitchen tap drips", item["detail"].asString)
            // Both photos become attachments, so neither the uri path nor the bitmap path may be
            // dropped.
            assertEquals(2, item["attachments"].asJsonArray.size())

            // "Done" hands RESULT_OK back: the history reloads with the new request, whose row and detail show it.
            awaitShown({ ShadowDialog.getLatestDialog()?.window?.decorView }, "Done")
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Runs the work queued by the dialog click, so the create screen's result is set
            // before it is read.
            shadowOf(Looper.getMainLooper()).idle()
            // Done must finish the create screen with RESULT_OK, the result the history reloads
            // on.
            assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
            // The result is delivered to the history by hand, using the original request intent.
            shadowOf(history).receiveResult(started, Activity.RESULT_OK, Intent())
            // After the reload, the new request's category, status and detail text must all
            // appear.
            awaitShown({ history.window.decorView }, "Plumbing", "Received", "Kitchen tap drips")
            tapShown(history.window.decorView, "Kitchen tap drips")
            // Tapping the row started the detail screen, which is built from that next started
            // intent.
            val detail = Robolectric.buildActivity(HomeCareHistoryDetailActivity::class.java, shadowOf(history).nextStartedActivity).setup().get()
            awaitShown({ detail.window.decorView }, "Plumbing", "Kitchen tap drips", "Received")
        } finally {
            server.stop()
        }
    }
}
