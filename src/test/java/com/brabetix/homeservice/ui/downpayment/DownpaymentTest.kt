package com.brabetix.homeservice.ui.downpayment

import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.downpayment.Downpayment
import com.brabetix.homeservice.model.api.downpayment.DownpaymentItem
import com.brabetix.homeservice.ui.epayment.PaymentsBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The schedule's amounts and instalments by state; the recurring channel opens its payment page. */
@RunWith(RobolectricTestRunner::class)
class DownpaymentTest : PaymentsBackend() {

    @Test
    fun scheduleSplitsInstalmentsAndTheRecurringChannelPays() {
        val view = Recorder(DownpaymentContract.View::class.java)
        val presenter = DownpaymentPresenter(payments).apply { attachView(view.view) }
        presenter.fetchData(Hut(unitId = unit))
        // addFutureList is waited for as the signal that the schedule has been placed.
        waitFor { "addFutureList" in view.names() }

        // The net price of 250,000 splits into 100,000 paid and 150,000 remaining.
        assertEquals(listOf(250000.0, 100000.0, 150000.0), listOf("showNetPrice", "showPaidAmount", "showRemainingAmount").map { view.args(it)[0] })
        // In date order: paid ones, the overdue one, the first unpaid one still to come, then the later ones.
        val placed = view.calls.filter { it.first.startsWith("add") }.map { it.first to (it.second[0] as DownpaymentItem).paymentId }
        assertEquals(listOf("addPaidList" to 1, "addPaidList" to 2, "addOverdue" to 3, "addUpComing" to 4, "addFutureList" to 5), placed)

        // An instalment opens its e-payment screen for the home fetched.
        val overdue = view.args("addOverdue")[0] as DownpaymentItem
        presenter.requestEPayment(overdue)
        assertEquals(unit, (view.args("launchDownpayment")[0] as Hut).unitId)

        // The recurring channel comes from the Downpayment handed to showButtonPayment, and
        // purchasing it opens that channel's web payment page.
        presenter.purchase((view.args("showButtonPayment")[0] as Downpayment).recurringPaymentChannel!!)
        assertEquals(listOf("http://127.0.0.1:18089/pay/recurring/DP_RECURRING"), view.args("launchWeb"))
    }
}
