/*
 * Opens the shared QRActivity for an invoice. start packs the invoice and home into the Intent,
 * onCreate reads them back and renders the invoice's payment barcode text as a QR code, and
 * getDetailBitmap builds its card from the same two objects.
 */
package com.brabetix.homeservice.ui.myaccount_v2.invoice.payment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle

import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.myaccount.invoce.Invoice
import com.brabetix.homeservice.ui.epayment.barcode.QRContract
import com.brabetix.homeservice.ui.epayment.barcode.QRPresenter
import com.brabetix.homeservice.ui.epayment.qr.QRActivity

/**
 * QR form of the invoice payment: the invoice's payment code rendered as a QR, saved with the same
 * detail card as the barcode screen.
 */
class MyAccountInvoiceEPaymentQRActivity : QRActivity("MY_ACCOUNT_INVOICE_EPAYMENT_QR") {

    companion object {
        /**
         * These are plain vals, not consts; both extras must be Parcelable, as they are read back
         * with getParcelableExtra.
         */
        val INVOICE = "INVOICE"
        val HOME = "HOME"

        fun start(activity: Activity, home: Hut, invoice: Invoice) {
            val i = Intent(activity, MyAccountInvoiceEPaymentQRActivity::class.java)
            i.putExtra(INVOICE, invoice)
            i.putExtra(HOME, home)
            activity.startActivity(i)
        }
    }

    var mInvoice: Invoice? = null
    var mHome: Hut? = null

    /**
     * A new QRPresenter is created per activity rather than injected.
     */
    override var mPresenter: QRContract.Presenter = QRPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mInvoice = intent.getParcelableExtra(INVOICE)
        mHome = intent.getParcelableExtra(HOME)
        // Rendered once in onCreate; a missing invoice passes null.
        renderQRCode(mInvoice?.paymentBarcode)
    }

    /**
     * Left empty, so errors reported to this screen show nothing.
     */
    override fun showError(message: String) {
    }

    override fun getDetailBitmap(): Bitmap {
        return createDetailBitmap(this, mHome, mInvoice)
    }

    override fun onResume() {
        super.onResume()
        // Uses the same name the constructor passes to QRActivity.
        sendScreenView("MY_ACCOUNT_INVOICE_EPAYMENT_QR")
    }
}
