/*
 * Shows the payment barcode of one invoice by reusing BarcodeActivity, which gets a screen name, a
 * BarcodePresenter and the detail image built by createDetailBitmap. Callers open the screen with
 * start, which packs the invoice and home as parcelable extras; onCreate reads them back and then
 * asks the base class to render the barcode.
 */
package com.brabetix.homeservice.ui.myaccount_v2.invoice.payment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle

import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.myaccount.invoce.Invoice
import com.brabetix.homeservice.ui.epayment.barcode.BarcodeActivity
import com.brabetix.homeservice.ui.epayment.barcode.BarcodeContract
import com.brabetix.homeservice.ui.epayment.barcode.BarcodePresenter

class MyAccountInvoiceEPaymentBarcodeActivity: BarcodeActivity("MY_ACCOUNT_INVOICE_EPAYMENT_BARCODE") {

    companion object {
        val INVOICE = "INVOICE"
        val HOME = "HOME"
        fun start(activity: Activity, home: Hut, invoice: Invoice){
            val i = Intent(activity, MyAccountInvoiceEPaymentBarcodeActivity::class.java)
            i.putExtra(INVOICE, invoice)
            i.putExtra(HOME, home)
            activity.startActivity(i)
        }
    }

    var mInvoice: Invoice? = null
    var mHome: Hut? = null

    override var mPresenter: BarcodeContract.Presenter = BarcodePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extras are read after super.onCreate; a missing extra leaves its field null, so
        // renderBarcode may receive null.
        mInvoice = intent.getParcelableExtra(INVOICE)
        mHome = intent.getParcelableExtra(HOME)
        renderBarcode(mInvoice?.paymentBarcode)
    }

    override fun showError(message: String) {
    }

    override fun getDetailBitmap(): Bitmap {
        // Builds the image from the fields set in onCreate, so those fields must be read first.
        return createDetailBitmap(this, mHome, mInvoice)
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("MY_ACCOUNT_INVOICE_EPAYMENT_BARCODE")
    }
}
