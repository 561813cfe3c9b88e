/*
 * Hosts a full-screen ZXing camera scanner and returns the first decoded barcode text to its
 * caller. Callers launch it through the companion start functions with request code CODE and read
 * the text from the result Intent under the DATA key. Each time the activity resumes, the camera
 * starts only once the camera permission check in the dispatcher passes, and it stops on pause. A
 * refused permission just finishes the activity, so the caller gets RESULT_CANCELED.
 */
package com.brabetix.homeservice.ui.scanner

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView

class QRScannerActivity : AppCompatActivity(), ZXingScannerView.ResultHandler {

    private var mScannerView : ZXingScannerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Programmatically initialize the scanner view
        mScannerView = ZXingScannerView(this)
        mScannerView?.setLaserEnabled(false)
        mScannerView?.setBorderColor(Color.WHITE)
        // Set the scanner view as the content view
        setContentView(mScannerView)
    }

    /**
     * Public because the permission dispatcher calls it once access is confirmed; the handler is
     * registered before the camera starts so no scan result is missed.
     */
    fun showCamera() {
        mScannerView?.setResultHandler(this) // Register ourselves as a handler for scan results.
        mScannerView?.startCamera() // Start camera on resume
    }

    override fun onResume() {
        super.onResume()
        showCameraWithPermissionCheck()
    }

    override fun onPause() {
        super.onPause()
        mScannerView?.stopCamera()
    }

    /**
     * Runs on the first successful decode and finishes at once, so each launch returns at most one
     * scanned text.
     */
    override fun handleResult(rawResult: Result) {
        // Prepare the result
        val intent = Intent()
        intent.putExtra(DATA, rawResult.text)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // NOTE: delegate the permission handling to the dispatcher
        onRequestPermissionsResult(requestCode, grantResults)
    }

    fun onPermissionDenied() {
        finish()
    }

    fun onNeverAskAgain() {
        finish()
    }

    companion object {
        val DATA = "DATA"
        /**
         * Request code shared by both start overloads; callers compare against it in
         * onActivityResult.
         */
        val CODE = 23

        fun start(activity: Activity) {
            activity.startActivityForResult(Intent(activity, QRScannerActivity::class.java), CODE)
        }

        fun start(fragment: Fragment) {
            fragment.startActivityForResult(Intent(fragment.activity, QRScannerActivity::class.java), CODE)
        }
    }

}
