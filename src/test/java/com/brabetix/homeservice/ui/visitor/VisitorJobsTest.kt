package com.brabetix.homeservice.ui.visitor

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.awaitShown
import com.brabetix.homeservice.ui.ibox.list.IBoxListActivity
import com.brabetix.homeservice.ui.mailbox.MailBoxActivity
import com.brabetix.homeservice.ui.visitor.akuvox.AkuvoxActivity
import com.brabetix.homeservice.ui.visitor.akuvox.login.AkuvoxLoginActivity
import org.robolectric.Robolectric
import java.util.Calendar
import com.brabetix.homeservice.ui.screenShows
import com.brabetix.homeservice.ui.seedHome
import com.brabetix.homeservice.ui.smart_mailbox.SmartMailboxActivity
import com.brabetix.homeservice.ui.texts
import com.brabetix.homeservice.ui.visitor.pass.VisitorPassActivity
import com.brabetix.homeservice.ui.visitor.pass.VisitorPassPresenter
import com.brabetix.homeservice.ui.visitor.teohong.VisitorAccessActivity
import com.brabetix.homeservice.ui.visitor.teohong.qr.VisitorAccessQRActivity
import com.brabetix.homeservice.ui.visitor.teohong.history.VisitorAccessHistoryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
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

    /** J12.07: the Teohong visitor access history, rows on the shared summary card. */
    @Test
    fun teohongVisitorAccessHistory() {
        screenShows(VisitorAccessHistoryActivity::class.java, { putExtra("UNIT_ID", "unit-a101") }, "Anan Wong entered at the lobby")
    }

    /** J12.13: parcels in the iBox lockers. */
    @Test
    fun iBoxLockerParcels() {
        screenShows(IBoxListActivity::class.java, { putExtra("HOME", seedHome) }, "Ibox number: IB-000123", "Somchai Jaidee")
    }

    /** J12.06: a visitor pre-registered with an access option from the settings gets the QR screen. */
    @Test
    fun teohongVisitorPreRegisteredForAQr() {
        val screen = screenShows(VisitorAccessActivity::class.java, { putExtra("HOME", seedHome) }, "Lobby and parking")
        mapOf(R.id.editFirstname to "Anan", R.id.editLastname to "Wong", R.id.editIDCard to "1100100012345", R.id.editTel to "0891112222")
            .forEach { (id, text) -> screen.findViewById<EditText>(id).setText(text) }
        screen.findViewById<View>(R.id.buttonContinue).performClick()
        awaitShown({ TextView(screen).apply { text = shadowOf(screen).peekNextStartedActivity()?.component?.className } },
            VisitorAccessQRActivity::class.java.name)
    }

    /** J12.04/J12.05: once the consent is accepted the unit's passes are listed; a tapped one opens on its detail. */
    @Test
    fun visitorPassesListedAndOneOpened() {
        VisitorPassPresenter.isConsentAccepted = false
        val screen = screenShows(VisitorPassActivity::class.java, { putExtra(VisitorPassActivity.UNIT_ID, "unit-a101")
            putExtra(VisitorPassActivity.TITLE, "Visitor pass") }, "Accept")
        assertEquals("Visitor pass", screen.supportActionBar?.title) // on the toolbar setBackToolbar installs
        screen.findViewById<View>(R.id.buttonAccept).performClick()
        awaitShown({ screen.window.decorView }, "Anan Wong", "Malee Sukjai", "1AB 2345")
        screen.findViewById<RecyclerView>(R.id.list).getChildAt(0).performClick()
        awaitShown({ screen.window.decorView }, "House no. Bangkok")
    }

    /** J12.10: a pick-up time is booked for the parcels waiting on the first tab. */
    @Test
    fun parcelPickUpBooked() {
        val screen = screenShows(MailBoxActivity::class.java, { putExtra("HOME", seedHome) }, "New parcel")
        screen.onAppointmentSelected("MAILBOX_APPOINTMENT", Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) })
        awaitShown({ TextView(screen).apply {
            text = server.requests("POST", "me/units/{unitId}/mailboxes/appointment").firstOrNull()?.let { it.path + it.json() } } },
            "unit-a101/mailboxes/appointment", "mail-1")
    }

    /** J12.11: the menu's QR for the office staff, as the backend generates it for me. */
    @Test
    fun parcelPickUpQr() {
        val screen = screenShows(MailBoxActivity::class.java, { putExtra("HOME", seedHome) }, "New parcel")
        shadowOf(screen).clickMenuItem(R.id.action_qr_mailbox)
        awaitShown({ TextView(screen).apply { text = shadowOf(screen).peekNextStartedActivity()?.getStringExtra("QR_Generic") } },
            "MAILBOX|unit-a101|user-1")
    }

    /** Starts the Akuvox screen on [page] and signs in on the login screen it opens, as the user does. */
    private fun akuvoxSignedIn(page: Int): AkuvoxActivity {
        val screen = screenShows(AkuvoxActivity::class.java, {
            putExtra(AkuvoxActivity.UNIT_ID, "unit-a101"); putExtra(AkuvoxActivity.PAGE_ID, page) })
        val toLogin = shadowOf(screen).nextStartedActivity
        val login = Robolectric.buildActivity(AkuvoxLoginActivity::class.java, toLogin).setup().get()
        login.findViewById<TextView>(R.id.editEmail).setText("somchai@example.com")
        login.findViewById<TextView>(R.id.editPassword).setText("secret123")
        login.findViewById<View>(R.id.btnLogin).performClick()
        awaitShown({ TextView(login).apply { text = "${login.isFinishing} ${shadowOf(login).resultCode}" } }, "true -1")
        shadowOf(screen).receiveResult(toLogin, shadowOf(login).resultCode, Intent())
        return screen
    }

    /** J12.02: after the Akuvox sign-in the door phone hands over to the calling app with the token. */
    @Test
    fun akuvoxDoorPhoneOpensTheCallingApp() {
        val screen = akuvoxSignedIn(AkuvoxActivity.CALL_PAGE_ID)
        awaitShown({ TextView(screen).apply { text = shadowOf(screen).peekNextStartedActivity()?.dataString } },
            "hsa-aktalk://app/call?akuvox_token=akuvox-access-1")
    }

    /** J12.01: a guest's door-access QR is created and its link shared. */
    @Test
    fun akuvoxGuestQrShared() {
        val screen = akuvoxSignedIn(AkuvoxActivity.QR_CODE_PAGE_ID)
        awaitShown({ screen.findViewById<View>(R.id.btnShare)?.let { TextView(screen).apply { text = "form" } } }, "form")
        screen.findViewById<TextView>(R.id.editName).setText("Anan")
        screen.findViewById<View>(R.id.btnShare).performClick()
        awaitShown({ TextView(screen).apply { text = shadowOf(screen).peekNextStartedActivity()
            ?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT) } },
            "http://127.0.0.1:18089/akuvox/qr/akey-1.png")
    }
}
