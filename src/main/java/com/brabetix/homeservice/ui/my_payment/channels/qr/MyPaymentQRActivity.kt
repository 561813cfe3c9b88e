/*
 * Shows a payment code as a QR image. start() puts the code into the launching intent, and
 * onCreate reads it back and hands it to the inherited QR rendering. The detail bitmap used when
 * saving comes from createDetailBitmap, and the screen view is reported on every resume.
 */
package com.brabetix.homeservice.ui.my_payment.channels.qr

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.ui.downpayment.payment.createDetailBitmap

class MyPaymentQRActivity : QRRenderActivity(Feature.MY_PAYMENT + "_EPAYMENT_QR") {

    var mCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is required here, and start() is the launch path that always sets it.
        mCode = intent.getStringExtra(KEY_CODE)!!
        renderQRCode(mCode)
    }

    override fun getDetailBitmap(): Bitmap {
        return createDetailBitmap()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView(Feature.MY_PAYMENT + "_EPAYMENT_QR")
    }

    override fun showError(message: String) {

    }

    companion object {

        private const val KEY_CODE = "CODE"

        fun start(activity: Activity, code: String) {
            val intent = Intent(activity, MyPaymentQRActivity::class.java)
            intent.putExtra(KEY_CODE, code)
            activity.startActivity(intent)
        }
    }
}
