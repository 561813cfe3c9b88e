package com.brabetix.homeservice.ui.epayment.dialog

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.epayment.PaymentsBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J08.14: the booking_epayment deep link's screen lists the booking's payment channels. */
@RunWith(RobolectricTestRunner::class)
class BookingEPaymentTest : PaymentsBackend() {

    @Test
    fun bookingPaymentListsTheBookingsChannels() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BookingEPaymentDialogActivity::class.java)
                .putExtra(BookingEPaymentDialogActivity.UNIT_ID, unit).putExtra(BookingEPaymentDialogActivity.BOOKING_ID, "bk-1")
        val activity = Robolectric.buildActivity(BookingEPaymentDialogActivity::class.java, intent).setup().get()
        val options = { activity.findViewById<ViewGroup>(R.id.layoutPaymentOptions) }
        waitFor { options()?.childCount == 2 }
        assertEquals(listOf("Credit / debit card", "TrueMoney Wallet"),
                (0 until options().childCount).map { options().getChildAt(it).findViewById<TextView>(R.id.textTitle).text.toString() })
    }
}
