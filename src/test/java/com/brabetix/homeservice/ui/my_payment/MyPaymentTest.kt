/*
 * Checks the my-payment presenters on recorded views against PaymentsBackend, which supplies
 * myPayments, server, unit, waitFor and Recorder. It also checks the screens behind them: the
 * invoice detail opening its PDF and the payment channels, and the receipt list opening a
 * receipt's PDF. PlainPdfRenderer shadows PdfRenderer and its pages, so PdfActivity can render a
 * page under Robolectric. pdfOpens is shared by the invoice and receipt flows and asserts that the
 * file was downloaded and one page was drawn.
 */
package com.brabetix.homeservice.ui.my_payment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.my_payment.InvoiceDetail
import com.brabetix.homeservice.model.api.my_payment.MyInvoices
import com.brabetix.homeservice.model.api.my_payment.Invoices
import com.brabetix.homeservice.model.api.my_payment.WalletTransections
import com.brabetix.homeservice.model.api.my_payment.MyWallet
import com.brabetix.homeservice.model.api.my_payment.PaymentCommand
import com.brabetix.homeservice.ui.epayment.PaymentsBackend
import com.brabetix.homeservice.ui.my_payment.channels.PaymentChannelsActivity
import com.brabetix.homeservice.ui.my_payment.channels.PaymentChannelsContract
import com.brabetix.homeservice.ui.my_payment.channels.PaymentChannelsPresenter
import com.brabetix.homeservice.ui.my_payment.invoice_detail.InvoiceDetailActivity
import com.brabetix.homeservice.ui.my_payment.invoice_detail.InvoiceDetailContract
import com.brabetix.homeservice.ui.my_payment.invoice_detail.InvoiceDetailPresenter
import com.brabetix.homeservice.ui.my_payment.invoices.MyInvoicesContract
import com.brabetix.homeservice.ui.my_payment.invoices.MyInvoicesPresenter
import com.brabetix.homeservice.ui.my_payment.reciept.MyRecieptFragment
import com.brabetix.homeservice.ui.my_payment.transection.MyPaymentTransectionContract
import com.brabetix.homeservice.ui.my_payment.transection.MyPaymentTransectionPresenter
import com.brabetix.homeservice.ui.pdf.PdfActivity
import com.brabetix.homeservice.start.PlainPdfRenderer
import com.brabetix.homeservice.ui.screenShows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Invoice lines and PDF, wallet transactions; unpaid invoices and wallets; check-out answers a Thai QR, a bank page or an error; receipts by day. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlainPdfRenderer::class, PlainPdfRenderer.Page::class])
class MyPaymentTest : PaymentsBackend() {

    @Test
    fun invoicesAndWalletsOfTheUnit() {
        val view = Recorder(MyInvoicesContract.View::class.java)
        MyInvoicesPresenter(myPayments).apply { attachView(view.view) }.fetchData(unit, "1")
        assertEquals(1500.0, (view.args("bindWallet")[0] as MyWallet).commonFee.total, 0.0)
        // The first invoice number keeps its trailing space as served, and the match is exact.
        assertEquals(listOf("IV6703-0001 ", "IV6703-0002"), (view.args("bindData")[0] as Invoices).invoices.map { it.invoiceNo })
        // The unit's invoices are requested with isPaid=false, so only unpaid ones are listed.
        assertEquals("false", server.requests("GET", "me/units/{u}/juristic/payment/invoices").last().query.substringAfter("isPaid="))
    }

    @Test
    fun invoiceOpensWithItsLinesAndPdf() {
        val view = Recorder(InvoiceDetailContract.View::class.java)
        // Loads the lines and then the PDF link of the same invoice.
        InvoiceDetailPresenter(myPayments).apply { attachView(view.view); fetchData(unit, "IV6703-0001", "COMMON_FEE"); getInvoicePDF(unit, "IV6703-0001", "COMMON_FEE") }
        // The lines' totals, in the order served.
        assertEquals(listOf(3000.0, 250.0), (view.args("bindData")[0] as InvoiceDetail).items.map { it.total })
        assertEquals("http://127.0.0.1:18089/files/invoice.pdf", view.args("bindPDF")[0])

        // The screen as the invoice row opens it: its lines bind under their header, the PDF opens, pay goes on.
        val screen = screenShows(InvoiceDetailActivity::class.java, {
            putExtra("UNIT_ID", unit); putExtra("PROJECT_ID", "proj-riverside"); putExtra("TITLE", "My payment")
            putExtra("INVOICE", MyInvoices("IV6703-0001 ", "COMMON_FEE", "2024-03-01T00:00:00.000+07:00", null, 3250.0, "UNPAID", "Unpaid", 3250.0))
        }, "IV6703-0001", "Common fee", "Water")
        // Tapping the detail row starts the PDF screen.
        screen.findViewById<View>(R.id.lay_detail).performClick()
        pdfOpens(shadowOf(screen).nextStartedActivity)
        // The next button goes on to choosing a payment channel.
        screen.findViewById<View>(R.id.buttonNext).performClick()
        assertEquals(PaymentChannelsActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    /**
     * PdfActivity as the app starts it downloads the PDF at its link and shows its page (drawn by the start
     * harness's stand-in of PdfRenderer, PlainPdfRenderer: pdfium isn't in Robolectric).
     */
    private fun pdfOpens(started: Intent) {
        assertEquals(PdfActivity::class.java.name, started.component?.className)
        // Deleted beforehand, so its existence afterwards proves that PdfActivity downloaded it.
        val document = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "document.pdf").apply { delete() }
        val pdf = Robolectric.buildActivity(PdfActivity::class.java, started).setup().get()
        val list = pdf.findViewById<RecyclerView>(R.id.list)
        // Waits until the rendered page has been bound into the list.
        waitFor { list.childCount > 0 }
        // A PDF file begins with the bytes "%PDF-".
        assertEquals("%PDF-", document.takeIf { it.exists() }?.readText()?.take(5))
        assertEquals(1, list.adapter?.itemCount)
        assertNotNull((list.getChildAt(0) as ImageView).drawable)
    }

    @Test
    fun walletTransactionsOfTheChosenWallet() {
        val view = Recorder(MyPaymentTransectionContract.View::class.java)
        MyPaymentTransectionPresenter(myPayments).apply { attachView(view.view) }.fetchData(unit, "1", "COMMON_FEE")
        // Amounts are shown with a sign, thousands separators and two decimals.
        assertEquals(listOf("-3,250.00", "+1,500.00"), (view.args("bindData")[0] as WalletTransections).transactions.map { it.totalDisplay })
        // The wallet type is cut out of the query, up to the next parameter.
        assertEquals("COMMON_FEE", server.requests("GET", "me/units/{u}/juristic/payment/wallet/transaction").last().query.substringAfter("walletType=").substringBefore("&"))
    }

    @Test
    fun checkOutAnswersQrOrBankPageOrError() {
        val view = Recorder(PaymentChannelsContract.View::class.java)
        val presenter = PaymentChannelsPresenter(myPayments).apply { attachView(view.view) }
        // Each channel code gets a different answer: MP_QR binds a QR payload, MP_WEB opens an
        // external browser page, and an unknown code shows an error.
        presenter.doPaymentCommand(unit, "IV6703-0001", PaymentCommand("MP_QR"), "COMMON_FEE")
        assertEquals(true, (view.args("bindQR")[0] as String).startsWith("000201"))
        presenter.doPaymentCommand(unit, "IV6703-0001", PaymentCommand("MP_WEB"), "COMMON_FEE")
        assertEquals("http://127.0.0.1:18089/pay/web/MP_WEB", view.args("bindExternalBrowser")[0])
        presenter.doPaymentCommand(unit, "IV6703-0001", PaymentCommand("GONE"), "COMMON_FEE")
        // An unknown channel's error text is shown as it is.
        assertEquals("This payment channel is not available.", view.args("showError")[0])
    }

    @Test
    fun receiptsAreGroupedByDayNewestFirst() {
        // A bare FragmentActivity only hosts the receipt fragment.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MyRecieptFragment.newInstance(unit, "My Payment")
        // commitNow attaches the fragment synchronously, so it starts loading right away.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitFor { fragment.mAdapter.itemCount > 0 }

        val adapter = fragment.mAdapter
        val parent = FrameLayout(activity)
        // Binds every position by hand into a throwaway parent. Day headers have no
        // txt_payment_id, so they map to "day".
        val rows = (0 until adapter.itemCount).map { p ->
            val holder: RecyclerView.ViewHolder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(p))
            adapter.onBindViewHolder(holder, p)
            holder.itemView.findViewById<TextView>(R.id.txt_payment_id)?.text?.toString() ?: "day"
        }
        // The newest day comes first, with its two receipts newest first, and the older day
        // follows.
        assertEquals(listOf("day", "Receipt : RC6703-0002", "Receipt : RC6703-0001", "day", "Receipt : RC6702-0007"), rows)

        // A receipt's row opens its PDF.
        val row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1)).also { adapter.onBindViewHolder(it, 1) }
        row.itemView.findViewById<View>(R.id.root).performClick()
        // peek leaves the intent queued, so nextStartedActivity can still return it.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        pdfOpens(shadowOf(activity).nextStartedActivity)
    }
}
