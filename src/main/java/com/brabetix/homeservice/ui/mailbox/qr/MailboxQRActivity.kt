/*
 * Shows a mailbox QR code on the shared QRActivity screen, passing a mailbox-specific screen name
 * to its constructor. start puts the code text under the "QR_Generic" extra, and onCreate reads it
 * back, renders it, hides the download button and replaces both hint texts.
 */
package com.brabetix.homeservice.ui.mailbox.qr

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.ui.downpayment.payment.createDetailBitmap
import com.brabetix.homeservice.ui.epayment.qr.QRActivity
import com.brabetix.homeservice.util.hide

class MailboxQRActivity : QRActivity(Feature.MAIL_BOX + "_QR") {
    var qr: String = ""

    companion object {
        fun start(activity: Activity, QRGeneric: String) {
            val intent = Intent(activity, MailboxQRActivity::class.java)
            intent.putExtra("QR_Generic", QRGeneric)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws when the extra is absent, so this screen should be opened through start.
        qr = intent.getStringExtra("QR_Generic")!!
        renderQRCode(qr, false)
        findViewById<ImageView>(R.id.buttonDownload).hide()
        findViewById<TextView>(R.id.textHint).textSize = 16f
        findViewById<TextView>(R.id.textHint).text = getString(R.string.mailbox_qr_info)
        findViewById<TextView>(R.id.textSubHint).text = ""
    }

    override fun showError(message: String) {

    }

    override fun getDetailBitmap(): Bitmap {
        return createDetailBitmap()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so coming back to this screen counts as another view.
        sendScreenView(Feature.MAIL_BOX + "_QR")
    }
}
