/*
 * Turns a code string into a QR bitmap on a background thread and shows a progress bar meanwhile.
 * It then displays the image and enables the download button, which logs an analytics event under
 * analyticCode and passes the bitmap to save(). Subclasses call renderQRCode after super.onCreate,
 * because the layout is set there.
 */
package com.brabetix.homeservice.ui.my_payment.channels.qr

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.epayment.CodeEngine
import com.brabetix.homeservice.ui.epayment.barcode.QRContract
import com.brabetix.homeservice.ui.epayment.barcode.QRPresenter
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

abstract class QRRenderActivity(val analyticCode : String) : QRActionActivity<QRContract.View, QRContract.Presenter>(), QRContract.View {

    override var mPresenter: QRContract.Presenter = QRPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the button hidden until renderQRCode has a bitmap to attach to it.
        hide(findViewById<AppCompatButton>(R.id.buttonDownload))
    }

    fun renderQRCode(code : String) {
        show(findViewById<View>(R.id.progressBar))
        doAsync {
            val engine = CodeEngine(this@QRRenderActivity)
            val bitmap = engine.createQR(code)
            uiThread {
                show(findViewById<AppCompatButton>(R.id.buttonDownload))
                findViewById<AppCompatButton>(R.id.buttonDownload).setOnClickListener {
                    sendEvent(analyticCode, "SAVE", "QR")
                    save(bitmap)
                }

                show(findViewById<ImageView>(R.id.imageQR))
                findViewById<ImageView>(R.id.imageQR).setImageBitmap(bitmap)

                hide(findViewById<View>(R.id.progressBar))
            }
        }

        // The close listener is set immediately, so closing works while the QR is still being
        // built.
        findViewById<ImageView>(R.id.buttonClose).setOnClickListener { finish() }
    }

    override fun showError(message: String) {

    }
}
