/*
 * Shows a payment code in a dialog: either a barcode of the CA string or a QR code built from the
 * billing's QR string, chosen by the TYPE argument. newInstance packs CA, billing and type into
 * the fragment arguments, and onViewCreated reads them back. It then sizes the window, shows the
 * matching hint and hides the other code's view. The bitmap is drawn on a background thread and
 * set on the UI thread.
 */
package com.brabetix.homeservice.ui.utilities_bill.mea.payment

import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.utilities.mea.MeaBilling
import com.brabetix.homeservice.ui.epayment.CodeEngine
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class MeaPaymentDialogFragment: DialogFragment() {

    private var billing = MeaBilling()
    private var type = ""
    private var ca = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Tapping outside the dialog does not close it, which leaves the cancel icon as the
        // on-screen way out.
        dialog?.setCanceledOnTouchOutside(false)
        return inflater.inflate(R.layout.fragment_mea_payment_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the whole screen's metrics, so a 1080x2400 display gives a 1080x2160 window.
        setWidthHeightPercent(100, 90)
        ca = arguments?.getString("CA") ?: ""
        billing = arguments?.getParcelable("BILLING") ?: MeaBilling()
        type = arguments?.getString("TYPE") ?: ""

        // Any other type value matches neither branch, so both code areas stay visible and no
        // bitmap is drawn.
        when (type) {
            BARCODE -> {
                requireView().findViewById<TextView>(R.id.tvHintPayment).text = billing.barcodeHint
                requireView().findViewById<ImageView>(R.id.imageQR).visibility = View.GONE
                createBarcode()
            }
            QR -> {
                requireView().findViewById<TextView>(R.id.tvHintPayment).text = billing.qrCodeHint
                requireView().findViewById<LinearLayout>(R.id.barcodeLayout).visibility = View.GONE
                createQRCode()
            }
        }

        requireView().findViewById<ImageView>(R.id.iconCancel).setOnClickListener {
            dialog?.dismiss()
        }
    }

    private fun createQRCode() {
        val qrString = billing.qrCodeString?:""
        doAsync {
            // Each "<CR>" marker becomes a carriage return before encoding. If the fragment has no
            // context, the bitmap is null.
            val bitmap = context?.let { CodeEngine(it).createQR(qrString.replace("<CR>", "\r")) }
            uiThread {
                // The safe call skips the update when the view is gone, for example after the
                // dialog has already been dismissed.
                view?.findViewById<ImageView>(R.id.imageQR)?.setImageBitmap(bitmap)
            }
        }
    }

    private fun createBarcode() {
        doAsync {
            val bitmap = context?.let { CodeEngine(it).createBarcode(ca) }
            uiThread {
                view?.findViewById<ImageView>(R.id.imageBarcode)?.setImageBitmap(bitmap)
            }
        }
        // The CA text shows at once, while the barcode image arrives later from the background
        // task.
        requireView().findViewById<TextView>(R.id.tvBarcode).text = ca
    }

    private fun setWidthHeightPercent(percentageWidth: Int, percentageHeight: Int) {
        val rectangle = Resources.getSystem().displayMetrics
        val bounds = Rect(0, 0, rectangle.widthPixels, rectangle.heightPixels)
        val w = bounds.width() * (percentageWidth / 100f)
        val h = bounds.height() * (percentageHeight / 100f)
        dialog?.window?.setLayout(w.toInt(), h.toInt())
    }

    override fun getTheme(): Int {
        return R.style.DialogRounded
    }

    companion object {
        const val TAG = "MeaPaymentDialogFragment"
        const val BARCODE = "BARCODE"
        const val QR = "QR"

        /**
         * These argument keys must match the ones read in onViewCreated, or the values fall back
         * to empty defaults.
         */
        fun newInstance(ca: String, billing: MeaBilling, type: String): MeaPaymentDialogFragment {
            val fragment = MeaPaymentDialogFragment()
            val bundle = Bundle()
            bundle.putString("CA", ca)
            bundle.putParcelable("BILLING", billing)
            bundle.putString("TYPE", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
