/*
 * Barcode screen for a down payment. It reads the home and item from its extras, renders the
 * item's barcode through the BarcodeActivity base class and supplies the summary image built by
 * createDetailBitmap.
 */
package com.brabetix.homeservice.ui.downpayment.payment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.downpayment.DownpaymentItem
import com.brabetix.homeservice.ui.epayment.barcode.BarcodeActivity
import com.brabetix.homeservice.ui.epayment.barcode.BarcodeContract
import com.brabetix.homeservice.ui.epayment.barcode.BarcodePresenter

class DownpaymentEPaymentBarcodeActivity : BarcodeActivity("DOWNPAYMENT_EPAYMENT_BARCODE") {

    companion object {
        /**
         * These keys match the extras that DownpaymentEPaymentActivity passes on.
         */
        val PAYMENT = "PAYMENT"
        val HOME = "HOME"

        fun start(activity: Activity, home: Hut, downPaymentItem: DownpaymentItem) {
            val intent = Intent(activity, DownpaymentEPaymentBarcodeActivity::class.java)
            intent.putExtra(PAYMENT, downPaymentItem)
            intent.putExtra(HOME, home)
            activity.startActivity(intent)
        }
    }

    /**
     * The presenter is created directly here rather than injected.
     */
    override var mPresenter: BarcodeContract.Presenter = BarcodePresenter()
    var mDownPaymentItem: DownpaymentItem? = null
    var mHome: Hut? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDownPaymentItem = intent.getParcelableExtra(PAYMENT)
        mHome = intent.getParcelableExtra(HOME)

        // The barcode value may be null when the extra or its field is missing.
        renderBarcode(mDownPaymentItem?.paymentBarcode)
    }

    /**
     * Depends on onCreate having already read the extras; otherwise the image has empty text.
     */
    override fun getDetailBitmap(): Bitmap {
        return createDetailBitmap(this, mHome, mDownPaymentItem)
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("DOWNPAYMENT_EPAYMENT_BARCODE")
    }

    override fun showError(message: String) {

    }

}
