/*
 * Shows a payment QR code for a home-fixing quotation by reusing the base QR screen. As on the
 * barcode screen, start puts the quotation in the intent, onCreate reads it back and renders its
 * barcode field as a QR code, and each resume logs a screen name that matches the constructor
 * argument.
 */
package com.brabetix.homeservice.ui.homefixing.history.detail.quotation

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.QuotationResponse
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.ui.downpayment.payment.createDetailBitmap
import com.brabetix.homeservice.ui.epayment.barcode.QRContract
import com.brabetix.homeservice.ui.epayment.barcode.QRPresenter
import com.brabetix.homeservice.ui.epayment.qr.QRActivity
import com.brabetix.homeservice.util.hide

class HomefixPaymentQRActivity : QRActivity(Feature.HOME_FIXING + "_EPAYMENT_QR") {

    override fun showError(message: String) {}

    companion object {

        fun start(activity: Activity, quotation: QuotationResponse) {
            val intent = Intent(activity, HomefixPaymentQRActivity::class.java)
            intent.putExtra("QUOTATION", quotation)
            activity.startActivity(intent)
        }
    }

    override var mPresenter: QRContract.Presenter = QRPresenter()

    lateinit var mQuotation: QuotationResponse

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The download button is hidden on this screen, and the lookup runs only after
        // super.onCreate has finished.
        hide(findViewById<ImageView>(R.id.buttonDownload))
        // Needs the "QUOTATION" extra, which only start supplies.
        mQuotation = intent.getParcelableExtra<QuotationResponse>("QUOTATION")!!
        renderQRCode(mQuotation.barcode)
    }

    override fun getDetailBitmap(): Bitmap {
        return createDetailBitmap()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView(Feature.HOME_FIXING + "_EPAYMENT_QR")
    }
}
