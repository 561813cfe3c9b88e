/*
 * Shows a payment barcode for a home-fixing quotation by reusing the base barcode screen. start
 * packs the quotation into the launching intent, onCreate reads it back and renders its barcode
 * field, and each resume reports the same screen name that the constructor receives.
 */
package com.brabetix.homeservice.ui.homefixing.history.detail.quotation

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle

import com.brabetix.homeservice.model.QuotationResponse
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.ui.downpayment.payment.createDetailBitmap
import com.brabetix.homeservice.ui.epayment.barcode.BarcodeActivity
import com.brabetix.homeservice.ui.epayment.barcode.BarcodeContract
import com.brabetix.homeservice.ui.epayment.barcode.BarcodePresenter

class HomefixPaymentBarcodeActivity : BarcodeActivity(Feature.HOME_FIXING + "_EPAYMENT_BARCODE") {

    /**
     * Error messages reported to this screen are ignored.
     */
    override fun showError(message: String) {}

    companion object {

        fun start(activity: Activity, quotation: QuotationResponse) {
            val intent = Intent(activity, HomefixPaymentBarcodeActivity::class.java)
            intent.putExtra("QUOTATION", quotation)
            activity.startActivity(intent)
        }
    }

    override var mPresenter: BarcodeContract.Presenter = BarcodePresenter()

    lateinit var mQuotation: QuotationResponse

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs the "QUOTATION" extra that start puts in, so the screen has to be opened through
        // start.
        mQuotation = intent.getParcelableExtra<QuotationResponse>("QUOTATION")!!
        renderBarcode(mQuotation.barcode)
    }

    override fun getDetailBitmap(): Bitmap {
        // Uses the shared detail bitmap builder from the down-payment screens.
        return createDetailBitmap()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView(Feature.HOME_FIXING + "_EPAYMENT_BARCODE")
    }
}
