/*
 * Opens the booking payment dialog with a unit, a booking id and a price, then waits until the
 * server's payment channels fill layoutPaymentOptions and checks their titles. It then taps the
 * first channel and builds the activity that tap started, checking that the card form's pay button
 * shows the booking's amount. PaymentsBackend provides the server, the signed-in user and the
 * synchronous Rx schedulers.
 */
package com.brabetix.homeservice.ui.epayment.dialog

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.epayment.PaymentsBackend
import com.brabetix.homeservice.ui.epayment.gateway.PaymentGatewayActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The booking_epayment deep link's screen lists the booking's payment channels; the card form asks the booking's total. */
@RunWith(RobolectricTestRunner::class)
class BookingEPaymentTest : PaymentsBackend() {

    @Test
    fun bookingPaymentListsTheBookingsChannels() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BookingEPaymentDialogActivity::class.java)
                .putExtra(BookingEPaymentDialogActivity.UNIT_ID, unit).putExtra(BookingEPaymentDialogActivity.BOOKING_ID, "fbn-booking-1")
                .putExtra(BookingEPaymentDialogActivity.PRICE, "\u0E3F 400")
        val activity = Robolectric.buildActivity(BookingEPaymentDialogActivity::class.java, intent).setup().get()
        // A lambda rather than a value, so each check looks the view up again as the layout fills
        // in.
        val options = { activity.findViewById<ViewGroup>(R.id.layoutPaymentOptions) }
        waitFor { options()?.childCount == 2 }
        assertEquals(listOf("Credit / debit card", "TrueMoney Wallet"),
                (0 until options().childCount).map { options().getChildAt(it).findViewById<TextView>(R.id.textTitle).text.toString() })

        // The card channel opens the card form, which asks the seed booking's 400 baht.
        options().getChildAt(0).findViewById<ViewGroup>(R.id.layoutClickable).performClick()
        var started: Intent? = null
        // Reading nextStartedActivity removes the intent from the queue, so the also block keeps
        // it as soon as it appears.
        waitFor { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        // The form is built from the exact intent the tap started, extras included.
        val form = Robolectric.buildActivity(PaymentGatewayActivity::class.java, started).setup().get()
        val pay = { form.findViewById<TextView>(R.id.buttonPayNewCard)?.text?.toString() }
        // Polls on the currency suffix only, then compares the whole label.
        waitFor { pay()?.endsWith("THB") == true }
        assertEquals("Pay 400.00 THB", pay())
    }
}
