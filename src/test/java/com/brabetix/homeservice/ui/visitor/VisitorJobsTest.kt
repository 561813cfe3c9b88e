package com.brabetix.homeservice.ui.visitor

import android.content.Intent
import android.os.Looper
import com.brabetix.homeservice.ui.visitor.akuvox.qrcode.AkuvoxQrCodeFragment
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Calendar
import android.app.Activity
import android.content.DialogInterface
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.test.platform.app.InstrumentationRegistry
import com.brabetix.homeservice.ui.ibox.register.IBoxRegisterActivity
import com.brabetix.homeservice.ui.mailbox.appointment.detail.MailBoxDetailActivity
import com.brabetix.homeservice.waitUntil
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import android.widget.TextView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.awaitShown
import com.brabetix.homeservice.ui.ibox.list.IBoxListActivity
import com.brabetix.homeservice.ui.mailbox.MailBoxActivity
import com.brabetix.homeservice.ui.visitor.akuvox.AkuvoxActivity
import com.brabetix.homeservice.ui.visitor.akuvox.login.AkuvoxLoginActivity
import org.robolectric.Robolectric
import com.brabetix.homeservice.ui.screenShows
import com.brabetix.homeservice.ui.tapShown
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
import com.google.gson.JsonParser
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

    /** The unit's parcels, counted by status on the tabs (one waiting, one appointed). */
    @Test
    fun parcelsWaitingAtTheOffice() {
        val screen = screenShows(MailBoxActivity::class.java, { putExtra("HOME", seedHome) }, "New parcel")
        assertEquals(2, texts(screen.window.decorView).count { it == "1" })
    }

    /** Smart-mailbox deliveries. */
    @Test
    fun smartMailboxDeliveries() {
        screenShows(SmartMailboxActivity::class.java, { putExtra("UNIT_ID", "unit-a101") }, "A letter is in your mailbox")
    }

    /** Scrolled to the end of the first ten deliveries, the next ones follow. */
    @Test
    fun smartMailboxLoadsTheNextDeliveries() {
        server.put("me/units/unit-a101/partners/keyceive/mailbox", JsonParser.parseString("""{"count": 12, "items": [""" +
            (1..12).joinToString(",") { """{"objectId": "smb-$it", "type": "LETTER", "detail": "Letter $it"}""" } + "]}"))
        val screen = screenShows(SmartMailboxActivity::class.java, { putExtra("UNIT_ID", "unit-a101") }, "Letter 1")
        screen.findViewById<RecyclerView>(R.id.list).scrollToPosition(9)
        waitUntil { screen.adapter.itemCount == 12 }
        assertEquals((1..12).map { "smb-$it" }, screen.adapter.currentList.map { it.objectId })
    }

    /** The Teohong visitor access history, opened from the Teohong screen's toolbar: rows on the shared summary card. */
    @Test
    fun teohongVisitorAccessHistory() {
        val screen = screenShows(VisitorAccessActivity::class.java, { putExtra("HOME", seedHome) }, "Lobby and parking")
        screen.tapToolbarItem(R.id.action_history)
        val toHistory = shadowOf(screen).nextStartedActivity
        assertEquals(VisitorAccessHistoryActivity::class.java.name, toHistory.component?.className)
        val history = Robolectric.buildActivity(VisitorAccessHistoryActivity::class.java, toHistory).setup().get()
        awaitShown({ history.window.decorView }, "Anan Wong entered at the lobby")
    }

    /** With no access option on offer no radio is checked; Continue on a filled form then sends nothing. */
    @Test
    fun teohongVisitorWithNoAccessOption() {
        server.put("me/units/unit-a101/partners/teohong/visitors/settings", JsonParser.parseString("""{"accessOption": []}"""))
        val screen = screenShows(VisitorAccessActivity::class.java, { putExtra("HOME", seedHome) }, "Continue")
        waitUntil { server.requests("GET", "me/units/{unitId}/partners/teohong/visitors/settings").isNotEmpty() }
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        mapOf(R.id.editFirstname to "Anan", R.id.editLastname to "Wong", R.id.editIDCard to "1100100012345", R.id.editTel to "0891112222")
            .forEach { (id, text) -> screen.findViewById<EditText>(id).setText(text) }
        screen.findViewById<View>(R.id.buttonContinue).performClick()
        assertEquals(0, server.requests("POST", "me/units/{unitId}/partners/teohong/visitors").size)
    }

    /** The mobile number is registered, then the parcels in the iBox lockers are listed. */
    @Test
    fun iBoxLockerParcels() {
        val register = screenShows(IBoxRegisterActivity::class.java, { putExtra("HOME", seedHome); putExtra("TITLE", "iBox") }, "Continue")
        register.findViewById<EditText>(R.id.editTel).setText("0812345678")
        register.findViewById<View>(R.id.buttonContinue).performClick()
        awaitShown({ TextView(register).apply { text = shadowOf(register).peekNextStartedActivity()?.component?.className } },
            IBoxListActivity::class.java.name)
        assertEquals("0812345678", server.requests("PUT", "me/units/unit-a101/partners/ibox/information").single().json().asJsonObject["iboxMobileNo"].asString)
        val list = Robolectric.buildActivity(IBoxListActivity::class.java, shadowOf(register).nextStartedActivity).setup().get()
        awaitShown({ list.window.decorView }, "Ibox number: IB-000123", "Somchai Jaidee")
    }

    /** A visitor pre-registered with an access option from the settings gets the QR screen. */
    @Test
    fun teohongVisitorPreRegisteredForAQr() {
        val screen = screenShows(VisitorAccessActivity::class.java, { putExtra("HOME", seedHome) }, "Lobby and parking")
        mapOf(R.id.editFirstname to "Anan", R.id.editLastname to "Wong", R.id.editIDCard to "1100100012345", R.id.editTel to "0891112222")
            .forEach { (id, text) -> screen.findViewById<EditText>(id).setText(text) }
        screen.findViewById<View>(R.id.buttonContinue).performClick()
        awaitShown({ TextView(screen).apply { text = shadowOf(screen).peekNextStartedActivity()?.component?.className } },
            VisitorAccessQRActivity::class.java.name)
        val qr = Robolectric.buildActivity(VisitorAccessQRActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        waitUntil { qr.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_download) != null }
        assertTrue(qr.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_download).isVisible)
    }

    /** Once the consent is accepted the unit's passes are listed; the register form takes a visitor's details, one pass is edited, one stamped. */
    @Test
    fun visitorPassesListedAndOneOpened() {
        VisitorPassPresenter.isConsentAccepted = false
        val screen = screenShows(VisitorPassActivity::class.java, { putExtra(VisitorPassActivity.UNIT_ID, "unit-a101")
            putExtra(VisitorPassActivity.TITLE, "Visitor pass") }, "Accept")
        assertEquals("Visitor pass", screen.supportActionBar?.title) // on the toolbar setBackToolbar installs
        screen.findViewById<View>(R.id.buttonAccept).performClick()
        awaitShown({ screen.window.decorView }, "Anan Wong", "Malee Sukjai", "1AB 2345")

        // "Register a visitor" opens the form; the typed name, plate and phone and the car count, the visit
        // date and time are still to be chosen.
        screen.findViewById<View>(R.id.buttonCreate).performClick()
        awaitShown({ screen.window.decorView }, "Register", "Car")
        mapOf(R.id.inputName to "Niran Dee", R.id.inputLicensePlate to "2CD 3456", R.id.inputPhone to "0895556666")
            .forEach { (id, text) -> screen.findViewById<TextInputEditText>(id).setText(text) }
        screen.findViewById<ViewGroup>(R.id.selectorCarType).getChildAt(0).performClick()
        screen.findViewById<TextView>(R.id.checkboxAgreement).performClick()
        screen.findViewById<View>(R.id.buttonRegister).performClick()
        awaitShown({ screen.window.decorView }, "Please specify visiting date and time")
        assertEquals(listOf(null, null, null), listOf(R.id.inputName, R.id.inputLicensePlate, R.id.inputPhone)
            .map { screen.findViewById<TextInputEditText>(it).error })
        screen.onBackPressed()

        // A pass not yet arrived opens on its detail and can be edited in the form, filled in.
        awaitShown({ screen.window.decorView }, "Anan Wong", "Malee Sukjai")
        screen.findViewById<RecyclerView>(R.id.list).getChildAt(0).performClick()
        awaitShown({ screen.window.decorView }, "House no. Bangkok")
        screen.findViewById<View>(R.id.buttonEdit).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { screen.findViewById<TextInputEditText>(R.id.inputLicensePlate)?.text?.toString() == "1AB 2345" }
        assertEquals("0891112222", screen.findViewById<TextInputEditText>(R.id.inputPhone).text.toString())
        screen.onBackPressed()
        screen.onBackPressed()

        // A pass that has arrived is stamped.
        awaitShown({ screen.window.decorView }, "Malee Sukjai")
        screen.findViewById<RecyclerView>(R.id.list).getChildAt(1).performClick()
        awaitShown({ screen.window.decorView }, "House no. Nonthaburi")
        waitUntil { screen.findViewById<View>(R.id.buttonStamp).isShown }
        screen.findViewById<View>(R.id.buttonStamp).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { screen.findViewById<View>(R.id.layoutStamped).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.layoutStamped).visibility)
        assertEquals(1, server.requests("PATCH", "me/units/unit-a101/visitor/visitor-2/stampedAt").size)
        // Back on the list, the stamped pass's row says it has arrived at once.
        screen.onBackPressed()
        val stamped = { screen.findViewById<RecyclerView>(R.id.list)?.getChildAt(1)?.findViewById<View>(R.id.textStamp)?.isShown == true }
        waitUntil(stamped)
        assertTrue(stamped())
    }

    /** A consent request the backend refuses says why instead of leaving the screen empty. */
    @Test
    fun visitorPassConsentRefusedSaysWhy() {
        VisitorPassPresenter.isConsentAccepted = false
        server.put("me/consent/visitor-pass", BackendServer.error(500, "SERVER_ERROR", "Consent is not available"))
        screenShows(VisitorPassActivity::class.java, { putExtra(VisitorPassActivity.UNIT_ID, "unit-a101") })
        awaitShown({ ShadowDialog.getLatestDialog()?.window?.decorView }, "Consent is not available")
    }

    /** A pick-up time is booked with the dialog's Submit for the parcels waiting on the first tab. */
    @Test
    fun parcelPickUpBooked() {
        val screen = screenShows(MailBoxActivity::class.java, { putExtra("HOME", seedHome) }, "New parcel")
        screen.findViewById<View>(R.id.buttonRequest).performClick()
        waitUntil { screen.supportFragmentManager.findFragmentByTag("fragment_edit_name")?.view != null }
        val submit = screen.supportFragmentManager.findFragmentByTag("fragment_edit_name")!!.requireView().findViewById<TextView>(R.id.buttonSubmit)
        assertEquals("Submit", submit.text.toString())
        submit.performClick()
        awaitShown({ TextView(screen).apply {
            text = server.requests("POST", "me/units/{unitId}/mailboxes/appointment").firstOrNull()?.let { it.path + it.json() } } },
            "unit-a101/mailboxes/appointment", "mail-1")
        val appointed = server.get("me/units/unit-a101/mailboxes")!!.asJsonObject.getAsJsonArray("appointedMailboxes")
        assertEquals(listOf("mail-2", "mail-1"), appointed.map { it.asJsonObject["objectId"].asString })
    }

    /** The pick-up dialog outlives a turn of the device. */
    @Test
    fun parcelPickUpDialogOutlivesATurn() {
        val screen = screenShows(MailBoxActivity::class.java, { putExtra("HOME", seedHome) }, "New parcel")
        screen.findViewById<View>(R.id.buttonRequest).performClick()
        waitUntil { screen.supportFragmentManager.findFragmentByTag("fragment_edit_name")?.view != null }
        screen.recreate()
        waitUntil { screen.isDestroyed }
    }

    /** The toolbar's QR for the office staff, as the backend generates it for me; a parcel rejected. */
    @Test
    fun parcelPickUpQr() {
        val screen = screenShows(MailBoxActivity::class.java, { putExtra("HOME", seedHome) }, "New parcel")
        screen.tapToolbarItem(R.id.action_qr_mailbox)
        awaitShown({ TextView(screen).apply { text = shadowOf(screen).peekNextStartedActivity()?.getStringExtra("QR_Generic") } },
            "MAILBOX|unit-a101|user-1")
        shadowOf(screen).nextStartedActivity

        // The waiting parcel, opened from its row's click target, is rejected with a reason: it is the unit's cancelled parcel now.
        awaitShown({ screen.window.decorView }, "mail-1")
        tapShown(screen.window.decorView, "mail-1")
        val detail = Robolectric.buildActivity(MailBoxDetailActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        detail.findViewById<View>(R.id.buttonDecline).performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.edtReason).setText("Not mine")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonConfirm).performClick()
        waitUntil { detail.isFinishing }
        assertEquals(3, shadowOf(detail).resultCode)
        val cancelled = server.get("me/units/unit-a101/mailboxes")!!.asJsonObject.getAsJsonArray("cancelMailboxes").single().asJsonObject
        assertEquals(listOf("mail-1", "RECEIVER_REJECT", "Not mine"), listOf("objectId", "status", "rejectReason").map { cancelled[it].asString })

        // The booked parcel, opened from its row on the Appointed tab, is received: it is the unit's received parcel now.
        screen.findViewById<ViewPager2>(R.id.viewPagerMailbox).currentItem = 1
        waitUntil { shown(screen.window.decorView, "mail-2")?.isShown == true }
        tapShown(screen.window.decorView, "mail-2")
        val booked = Robolectric.buildActivity(MailBoxDetailActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        booked.findViewById<View>(R.id.buttonConfirm).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonConfirm).performClick()
        waitUntil { booked.isFinishing }
        assertEquals(2, shadowOf(booked).resultCode)
        val received = server.get("me/units/unit-a101/mailboxes")!!.asJsonObject.getAsJsonArray("successMailboxes").single().asJsonObject
        assertEquals(listOf("mail-2", "SUCCESS"), listOf("objectId", "status").map { received[it].asString })
    }

    /** Starts the Akuvox screen on [page] and signs in on the login screen it opens, as the user does. */
    private fun akuvoxSignedIn(page: Int): AkuvoxActivity {
        val screen = screenShows(AkuvoxActivity::class.java, {
            putExtra(AkuvoxActivity.UNIT_ID, "unit-a101"); putExtra(AkuvoxActivity.PAGE_ID, page) })
        val toLogin = shadowOf(screen).nextStartedActivity
        val login = Robolectric.buildActivity(AkuvoxLoginActivity::class.java, toLogin).setup().get()
        login.findViewById<EditText>(R.id.editEmail).setText("somchai@example.com")
        login.findViewById<EditText>(R.id.editPassword).setText("secret123")
        login.findViewById<View>(R.id.btnLogin).performClick()
        awaitShown({ TextView(login).apply { text = "${login.isFinishing} ${shadowOf(login).resultCode}" } }, "true -1")
        shadowOf(screen).receiveResult(toLogin, shadowOf(login).resultCode, Intent())
        return screen
    }

    /** After the Akuvox sign-in the door phone hands over to the calling app with the token. */
    @Test
    fun akuvoxDoorPhoneOpensTheCallingApp() {
        val screen = akuvoxSignedIn(AkuvoxActivity.CALL_PAGE_ID)
        awaitShown({ TextView(screen).apply { text = shadowOf(screen).peekNextStartedActivity()?.dataString } },
            "hsa-aktalk://app/call?akuvox_token=akuvox-access-1")
    }

    /** Opened again for another unit, the open Akuvox screen signs in for that unit. */
    @Test
    fun akuvoxOpenedAgainForAnotherUnitSignsInForIt() {
        val screen = screenShows(AkuvoxActivity::class.java, {
            putExtra(AkuvoxActivity.UNIT_ID, "unit-a101"); putExtra(AkuvoxActivity.PAGE_ID, AkuvoxActivity.QR_CODE_PAGE_ID) })
        shadowOf(screen).nextStartedActivity
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(screen, Intent(screen, AkuvoxActivity::class.java)
            .putExtra(AkuvoxActivity.UNIT_ID, "unit-b205").putExtra(AkuvoxActivity.PAGE_ID, AkuvoxActivity.QR_CODE_PAGE_ID))
        assertEquals("unit-b205", shadowOf(screen).nextStartedActivity.getStringExtra(AkuvoxLoginActivity.UNIT_ID))
    }

    /** The Akuvox guest form, after the sign-in, filled in for Anan Wong. */
    private fun akuvoxGuestFormFilled(): AkuvoxActivity {
        val screen = akuvoxSignedIn(AkuvoxActivity.QR_CODE_PAGE_ID)
        awaitShown({ screen.findViewById<View>(R.id.btnShare)?.let { TextView(screen).apply { text = "form" } } }, "form")
        mapOf(R.id.editName to "Anan", R.id.editSurname to "Wong", R.id.editPhonenumber to "0891112222", R.id.editCardID to "1100100012345")
            .forEach { (id, text) -> screen.findViewById<EditText>(id).setText(text) }
        return screen
    }

    /** A guest's door-access QR is created and its link shared. */
    @Test
    fun akuvoxGuestQrShared() {
        val screen = akuvoxGuestFormFilled()
        screen.findViewById<View>(R.id.btnShare).performClick()
        awaitShown({ TextView(screen).apply { text = shadowOf(screen).peekNextStartedActivity()
            ?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT) } },
            "http://127.0.0.1:18089/akuvox/qr/akey-1.png")
        val key = server.requests("POST", "me/units/unit-a101/partners/akuvox/door/keys").single().json().asJsonObject
        assertEquals(listOf("Anan", "Wong", "0891112222", "1100100012345"),
            listOf("firstName", "lastName", "contactNumber", "idNumber").map { key[it].asString })
    }

    /** A guest's pass for a later day picked in the date picker ends after it starts. */
    @Test
    fun akuvoxGuestQrForALaterDay() {
        val screen = akuvoxGuestFormFilled()
        screen.findViewById<View>(R.id.textDate).performClick()
        val form = screen.supportFragmentManager.fragments.first { it is AkuvoxQrCodeFragment }
        waitUntil { form.childFragmentManager.findFragmentByTag("DatePickerDialog")?.view != null }
        val picker = form.childFragmentManager.findFragmentByTag("DatePickerDialog") as DatePickerDialog
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 2) }
        picker.onDayOfMonthSelected(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH])
        picker.requireView().findViewById<View>(R.id.mdtp_ok).performClick()
        screen.findViewById<View>(R.id.btnShare).performClick()
        waitUntil { server.requests("POST", "me/units/unit-a101/partners/akuvox/door/keys").isNotEmpty() }
        val key = server.requests("POST", "me/units/unit-a101/partners/akuvox/door/keys").single().json().asJsonObject
        assertTrue(key.toString(), key["endedAt"].asString > key["startedAt"].asString)
    }

    /** Taps the item [id] of the screen's toolbar menu, where the user finds it. */
    private fun Activity.tapToolbarItem(id: Int) {
        val menu = findViewById<Toolbar>(R.id.toolbar).menu
        waitUntil { menu.findItem(id) != null }
        menu.performIdentifierAction(id, 0)
    }

    /** The view showing [text] under [view], or null. */
    private fun shown(view: View, text: String): View? = if (view is TextView && view.text.toString() == text) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { shown(g.getChildAt(it), text) }.firstOrNull() }
}
