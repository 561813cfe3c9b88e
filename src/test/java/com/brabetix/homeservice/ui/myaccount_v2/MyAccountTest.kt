/*
 * Checks the my-account presenters against PaymentsBackend: the balance and its history, the
 * outstanding invoices paged until their count, and an empty unit. It also checks the invoice's
 * payment picture and the payment code, which CodeEngine encodes and ZXing decodes back. Native
 * graphics mode gives the bitmaps real pixels, which decoding needs. The presenters are built
 * without arguments and take the unit through init before start.
 */
package com.brabetix.homeservice.ui.myaccount_v2

import android.graphics.Bitmap
import com.brabetix.homeservice.model.api.myaccount.BalanceV2
import com.brabetix.homeservice.model.api.myaccount.PaymentHistory
import com.brabetix.homeservice.model.api.myaccount.invoce.Invoice
import com.brabetix.homeservice.ui.epayment.CodeEngine
import com.brabetix.homeservice.ui.epayment.PaymentsBackend
import com.brabetix.homeservice.ui.myaccount_v2.balance.MyAccountBalanceContract
import com.brabetix.homeservice.ui.myaccount_v2.balance.MyAccountBalancePresenter
import com.brabetix.homeservice.ui.myaccount_v2.invoice.MyAccountInvoiceContract
import com.brabetix.homeservice.ui.myaccount_v2.invoice.MyAccountInvoicePresenter
import com.brabetix.homeservice.ui.myaccount_v2.invoice.payment.createDetailBitmap
import com.brabetix.homeservice.ui.seedHome
import com.google.gson.JsonParser
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** Balance and history; outstanding invoices paged until the count; the invoice's payment code as QR and barcode. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MyAccountTest : PaymentsBackend() {

    @Test
    fun balanceAndHistory() {
        val view = Recorder(MyAccountBalanceContract.View::class.java)
        MyAccountBalancePresenter().apply { attachView(view.view); init(unit); start() }
        // Both binds arrive asynchronously and in no fixed order, so the check waits for both.
        waitFor { "bindHistory" in view.names() && "bindBalance" in view.names() }
        assertEquals(3250.0, (view.args("bindBalance")[0] as BalanceV2).totalBalance, 0.0)
        // History amounts, signed, in the order served.
        assertEquals(listOf(-3250.0, 4500.0, -4500.0), (view.args("bindHistory")[0] as List<*>).map { (it as PaymentHistory).amount })
    }

    @Test
    fun invoicesArePagedUntilTheCountAndNoneShowsNoData() {
        val view = Recorder(MyAccountInvoiceContract.View::class.java)
        val presenter = MyAccountInvoicePresenter().apply { attachView(view.view); init(unit); start() }
        waitFor { "bindData" in view.names() }
        assertEquals(listOf("INV-2024-0003", "INV-2024-0004"), (view.args("bindData")[0] as List<*>).map { (it as Invoice).objectId })
        // With the first page loaded, fetch(1) sends no further request, so the backend has still
        // seen only one invoices GET.
        presenter.fetch(1)
        assertEquals(1, server.requests("GET", "me/units/{u}/partners/plus/invoices").size)

        // Serves another unit an empty list with a count of zero.
        server.put("me/units/unit-b205/partners/plus/invoices", JsonParser().parse("""{"count": 0, "items": []}"""))
        val empty = Recorder(MyAccountInvoiceContract.View::class.java)
        MyAccountInvoicePresenter().apply { attachView(empty.view); init("unit-b205"); start() }
        waitFor { "showNoData" in empty.names() }
        // showNoData is the only call, so nothing is bound.
        assertEquals(listOf("showNoData"), empty.names())
    }

    @Test
    fun paymentCodeIsWhatTheQrAndBarcodeCarry() {
        // The code contains carriage-return characters, and both encodings must carry it exactly.
        val code = "|010556012345601\rINV20240003\r0000A101\r325000"
        val engine = CodeEngine(RuntimeEnvironment.getApplication())
        assertEquals(code, decode(engine.createQR(code)))
        assertEquals(code, decode(engine.createBarcode(code)))
    }

    @Test
    fun anInvoiceWithoutDatesStillGivesItsPaymentPicture() {
        // Only the id and the amounts are given, and every date keeps its default.
        val invoice = Invoice("INV-2024-0005", amount = 1200.0, grandTotal = 1200.0)
        assertEquals(true, createDetailBitmap(RuntimeEnvironment.getApplication(), seedHome, invoice).height > 0)
    }

    /**
     * Copies the bitmap's ARGB pixels into an int array, builds a luminance source, binarizes it
     * with HybridBinarizer and lets MultiFormatReader detect the format, QR or barcode. It throws
     * when no code is found.
     */
    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }
}
