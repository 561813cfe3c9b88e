/*
 * Shows a down payment's barcode on the shared QR screen that QRActivity provides. start() packs
 * the payment item and the home into the intent under PAYMENT and HOME, and onCreate reads them
 * back. onCreate then hides the download button and renders the item's paymentBarcode.
 * getDetailBitmap builds its detail image from those same two values.
 */
package com.brabetix.homeservice.ui.downpayment.payment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.downpayment.DownpaymentItem
import com.brabetix.homeservice.ui.epayment.barcode.QRContract
import com.brabetix.homeservice.ui.epayment.barcode.QRPresenter
import com.brabetix.homeservice.ui.epayment.qr.QRActivity
import com.brabetix.homeservice.util.hide

class DownpaymentEPaymentQRActivity: QRActivity("DOWNPAYMENT_EPAYMENT_QR") {

    var mDownPaymentItem: DownpaymentItem? = null
    var mHome: Hut? = null

    override var mPresenter: QRContract.Presenter = QRPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        hide(findViewById(R.id.buttonDownload))

        // These keys must match the ones start() writes. If an extra is absent, the field stays
        // null and renderQRCode receives null.
        mDownPaymentItem = intent.getParcelableExtra(PAYMENT)
        mHome = intent.getParcelableExtra(HOME)

        renderQRCode(mDownPaymentItem?.paymentBarcode)
    }

    override fun getDetailBitmap(): Bitmap {
        // Either argument may be null here when the intent lacked that extra.
        return createDetailBitmap(this, mHome, mDownPaymentItem)
    }

    /**
     * Errors reported to this screen are dropped, so nothing is displayed for them.
     */
    override fun showError(message: String) {

    }

    override fun onResume() {
        super.onResume()
        sendScreenView("DOWNPAYMENT_EPAYMENT_QR")
    }

    companion object {
        /**
         * Both extras are Parcelable, and onCreate reads them back under the same constants.
         */
        fun start(activity: Activity, home: Hut, downPaymentItem: DownpaymentItem) {
            val intent = Intent(activity, DownpaymentEPaymentQRActivity::class.java)
            intent.putExtra(PAYMENT, downPaymentItem)
            intent.putExtra(HOME, home)
            activity.startActivity(intent)
        }

        const val PAYMENT = "PAYMENT"
        const val HOME = "HOME"
    }
}
