/*
 * Follows a building-services issue from choosing its type to sending it. The first part uses
 * BosTypePresenter and BosDetailPresenter with Recorder views over a BosRepositoryImpl aimed at
 * BackendServer. The arguments that launchBosDetail records become the detail presenter's init
 * arguments, and the detail Recorder answers its getters from a mutable form map. The test ends on
 * BosActivity itself: the issue is typed in, a photo is attached and the issue is sent. Each stage
 * is checked against the requests the server recorded.
 */
package com.brabetix.homeservice.ui.bos

import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.repository.bos.BosRepositoryImpl
import com.brabetix.homeservice.model.menu.BosMenu
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.ui.awaitShown
import com.brabetix.homeservice.ui.bos.detail.BosDetailContract
import com.brabetix.homeservice.ui.bos.detail.BosDetailFragment
import com.brabetix.homeservice.ui.bos.detail.BosDetailPresenter
import com.brabetix.homeservice.ui.bos.type.BosTypeContract
import com.brabetix.homeservice.ui.bos.type.BosTypePresenter
import com.brabetix.homeservice.ui.commercial.awaitMain
import com.brabetix.homeservice.ui.commercial.retrofit
import com.brabetix.homeservice.ui.homefixing.HomefixingBackend.Recorder
import com.brabetix.homeservice.ui.screenShows
import com.brabetix.homeservice.ui.seedHome
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.BackendServer

/** A common-area issue, its job type, the fields it needs, and where it is sent. */
@RunWith(RobolectricTestRunner::class)
class BosPresentersTest {

    /**
     * Started when the test instance is built, since there is no setUp; JUnit's one instance per
     * test gives each test its own server.
     */
    private val server = BackendServer.start()
    private val repository = BosRepositoryImpl(retrofit().build(server.baseUrl()))

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun aCommonAreaIssueNeedsFloorAndAreaAndGoesToTheCommonAreaDesk() {
        val types = Recorder(BosTypeContract.View::class.java)
        BosTypePresenter(repository).apply {
            attachView(types.view); init("u1"); start()
            awaitMain { "bindJobTypes" in types.names() }
            selectAreaType(BosActivity.TYPE_FACILITY)
            // Chooses the second of the job types that bindJobTypes received.
            @Suppress("UNCHECKED_CAST") selectJobType((types.args("bindJobTypes")[0] as List<BosMenu>)[1])
        }
        val (area, jobType) = types.args("launchBosDetail")
        assertEquals(BosActivity.TYPE_FACILITY to "bos-light", area to (jobType as BosMenu).id)

        // Recorder answers each getter named here with its value. getFloor is absent at first, so
        // the first submit has no floor.
        val form = mutableMapOf<String, Any?>("getDetail" to "Lamp out", "getName" to "Lobby light", "getContact" to "0812345678", "getArea" to "Lobby")
        val view = Recorder(BosDetailContract.View::class.java, form)
        // The first submit, without a floor, must only raise showAlertToEnterDetail. After the
        // floor is set, the second submit reaches prepareBitmapToUploadIfExist, and createRequest
        // with no images sends the issue.
        val presenter = BosDetailPresenter(repository).apply { attachView(view.view); init("u1", area as Int, jobType); submit() }
        form["getFloor"] = "1"
        presenter.submit()
        presenter.createRequest(listOf())
        awaitMain { "showSuccess" in view.names() }
        // The filter keeps only the alert, prepare and success callbacks, so other recorded calls
        // do not change the expected order.
        assertEquals(listOf("showAlertToEnterDetail", "prepareBitmapToUploadIfExist", "showSuccess"),
            view.names().filter { it.startsWith("showA") || it.startsWith("prepare") || it == "showSuccess" })
        val sent = server.requests("POST", "me/units/{u}/partners/plus/bos/issue/common-area").single().json()!!.asJsonObject
        // The zone comes from getArea and the floor from the value added after the first submit.
        assertEquals(listOf("bos-light", "Lobby", "1"), listOf(sent["typeId"].asString, sent["zone"].asString, sent["floor"].asString))

        // On the screen as the Home tile opens it: a my-home issue is typed in, its photo uploaded (POST files, the
        // bytes PUT at the upload URL) and the issue sent with the photo's download URL.
        val screen = screenShows(BosActivity::class.java, {
            putExtra(BosActivity.HOME, seedHome); putExtra(BosActivity.MENU, DynamicMenu("PARTNER_PLUS_BOS", "Building services"))
        }, "Water leak")
        fun shown(): List<View> = screen.supportFragmentManager.fragments.mapNotNull { it.view }
        // Starts at the view showing the tile's label and walks up its parents to the first
        // clickable one, which may be the label itself.
        generateSequence(texts(shown().last(), "Water leak")) { it.parent as? View }.first { it.isClickable }.performClick()
        val detail = { screen.supportFragmentManager.fragments.filterIsInstance<BosDetailFragment>().firstOrNull() }
        // Waits until the detail fragment's view shows the user's name, which means its data has
        // loaded.
        awaitShown({ detail()?.view }, "Somchai Jaidee")
        detail()!!.requireView().apply {
            findViewById<EditText>(R.id.editTextName).setText("Kitchen tap")
            findViewById<EditText>(R.id.editTextDescription).setText("Drips all night")
            findViewById<EditText>(R.id.editTextContact).setText("0811111111")
        }
        // Hands over one 40x30 bitmap as if it had been picked in the image dialog, so the create
        // click has a photo to upload before it sends the issue.
        detail()!!.returnImageFromDialog(arrayListOf(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)))
        detail()!!.requireView().findViewById<View>(R.id.buttonCreate).performClick()
        awaitMain { server.requests("POST", "me/units/{u}/partners/plus/bos/issue/my-home").isNotEmpty() }
        val issue = server.requests("POST", "me/units/{u}/partners/plus/bos/issue/my-home").single().json()!!.asJsonObject
        assertEquals(listOf("Kitchen tap", "Drips all night", "0811111111"), listOf("contactName", "detail", "contactPhoneNo").map { issue[it].asString })
        val photo = issue["imageUrl"].asString
        // The photo URL is the server's base, then files/, then an id and name. The single PUT
        // must have stored the bytes under that same id and name below uploads/.
        assertEquals("uploads/" + photo.removePrefix(server.baseUrl() + "files/"), server.requests("PUT", "uploads/{id}/{name}").single().path)
        // Fetching the download URL must return non-empty bytes.
        assertTrue(java.net.URL(photo).readBytes().isNotEmpty())
    }

    /** The view showing [text] under [root]. */
    private fun texts(root: View, text: String): View =
        if (root is android.widget.TextView && root.text.toString() == text) root
        else (root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).mapNotNull { i -> runCatching { texts(g.getChildAt(i), text) }.getOrNull() }.firstOrNull() }
            ?: error("no \"$text\"")
}
