/*
 * Runs the QR scanner activity under Robolectric and checks the two ways it can close. A decoded
 * result finishes it with RESULT_OK and the decoded text under QRScannerActivity.DATA. A refused
 * camera permission finishes it with RESULT_CANCELED and no data. Each test builds its own
 * activity and idles the main looper before acting, so work queued during setup has run. stopKoin
 * after every test lets the next activity start its own Koin context.
 */
package com.brabetix.homeservice.ui.scanner

import android.Manifest
import android.app.Activity
import android.os.Looper
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QRScannerActivityTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun scannedTextGoesBackToTheCaller() {
        // The permission is granted before setup so that the activity is already allowed the
        // camera when it builds its content, which the ZXingScannerView check below relies on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(QRScannerActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!
        // Child 0 of the content frame is checked because the scanner view is set as the whole
        // content.
        assertTrue(content.getChildAt(0) is ZXingScannerView)

        activity.handleResult(Result("unit-42", null, null, BarcodeFormat.QR_CODE))

        assertTrue(activity.isFinishing)
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("unit-42", result.resultIntent.getStringExtra(QRScannerActivity.DATA))
    }

    @Test
    fun refusedCameraClosesWithoutAResult() {
        val activity = Robolectric.buildActivity(QRScannerActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // -1 is PackageManager.PERMISSION_DENIED, so the single camera permission reads as
        // refused.
        activity.onRequestPermissionsResult(4, arrayOf(Manifest.permission.CAMERA), intArrayOf(-1))

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
