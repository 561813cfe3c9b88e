/*
 * Base activity that shows a code string as text and as a generated QR bitmap. onCreate hides the
 * download button. renderQRCode builds the bitmap on a background thread and then updates views on
 * the UI thread. The download button comes back, wired to an analytics event and a save, only when
 * the caller passes isQR as true.
 */
package com.brabetix.homeservice.ui.epayment.qr

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.epayment.CodeEngine
import com.brabetix.homeservice.ui.epayment.EPaymentActivity
import com.brabetix.homeservice.ui.epayment.barcode.QRContract
import com.brabetix.homeservice.ui.epayment.barcode.QRPresenter
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

abstract class QRActivity(val analyticCode: String) : EPaymentActivity<QRContract.View, QRContract.Presenter>(), QRContract.View {

    override var mPresenter: QRContract.Presenter = QRPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageView>(R.id.buttonDownload).hide()
    }

    fun renderQRCode(code: String?, isQR: Boolean? = false) {
        // Newlines become spaces so the code prints on one line, e.g. "12\n34" shows as "12 34".
        findViewById<TextView>(R.id.textBarcode).text = code?.replace("\n", " ")
        findViewById<LinearLayout>(R.id.layoutBarcode).hide()
        doAsync {
            val engine = CodeEngine(this@QRActivity)
            // A null code is encoded as an empty string.
            val bitmap = engine.createQR(code.orEmpty())

            uiThread {
                // isQR is nullable, and null counts the same as false.
                if (isQR == true) {
                    this@QRActivity.findViewById<ImageView>(R.id.buttonDownload).show()
                    this@QRActivity.findViewById<ImageView>(R.id.buttonDownload).setOnClickListener {
                        sendEvent(analyticCode, "SAVE", "QR")
                        save(bitmap)
                    }
                }

                this@QRActivity.findViewById<ImageView>(R.id.imageQR).show()
                this@QRActivity.findViewById<ImageView>(R.id.imageQR).setImageBitmap(bitmap)
            }
        }

        // Set right away, so back works while the bitmap is still being generated.
        this@QRActivity.findViewById<ImageView>(R.id.buttonBack).setOnClickListener {
            onBackPressed()
        }
    }


    override fun showError(message: String) {

    }

}
