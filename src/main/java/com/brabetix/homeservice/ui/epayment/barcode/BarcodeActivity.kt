/*
 * Base screen that shows a payment code as a barcode image and as text, building the image in the
 * background and only then showing a download button that saves a captioned version. Subclasses
 * pass an analytic code and call renderBarcode with the code. The download button is hidden from
 * onCreate until the image exists. On each resume in portrait, the rotation panel is turned 270
 * degrees.
 */
package com.brabetix.homeservice.ui.epayment.barcode

import android.content.res.Configuration
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.github.rongi.rotate_layout.layout.RotateLayout
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.epayment.CodeEngine
import com.brabetix.homeservice.ui.epayment.EPaymentActivity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

abstract class BarcodeActivity(val analyticCode: String) : EPaymentActivity<BarcodeContract.View, BarcodeContract.Presenter>(), BarcodeContract.View {

    /**
     * A new instance is created on each renderBarcode call; it is lateinit, so reading it before
     * the first call throws.
     */
    lateinit var mCodeEngine: CodeEngine

    override var mPresenter: BarcodeContract.Presenter = BarcodePresenter()

    override fun showError(message: String) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept hidden so save cannot be offered before the background work has set the click
        // listener.
        hide(findViewById<ImageView>(R.id.buttonDownload))
    }

    override fun onResume() {
        super.onResume()

        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val rotationPanel = findViewById<RotateLayout>(R.id.panelRotation)
            rotationPanel.angle = 270
        }
    }

    fun renderBarcode(code: String?) {
        // Newlines become spaces for the label and the captioned image, so "123\n456" shows as
        // "123 456"; a null code stays null.
        val processCode = code?.replace("\n", " ")
        findViewById<TextView>(R.id.textBarcode).text = processCode

        mCodeEngine = CodeEngine(this)

        doAsync {
            // The raw code, not processCode, is encoded; a null code becomes an empty string.
            val barcode = mCodeEngine.createBarcode(code.orEmpty())
            val barcodeWithCode = mCodeEngine.createBarcodeWithCode(barcode, processCode)

            // Views are touched only here, on the main thread, after both images are built.
            uiThread {
                findViewById<ImageView>(R.id.buttonDownload).let {
                    show(it)

                    it.setOnClickListener {
                        // Logged with the analyticCode the subclass passed in, before saving the
                        // captioned image.
                        sendEvent(analyticCode, "SAVE", "BARCODE")
                        save(barcodeWithCode)
                    }
                }

                findViewById<ImageView>(R.id.imageBarcode).setImageBitmap(barcode)
            }
        }

        // Bound straight away, so back works while generation is still running.
        findViewById<ImageView>(R.id.buttonBack).setOnClickListener {
            onBackPressed()
        }
    }
}
