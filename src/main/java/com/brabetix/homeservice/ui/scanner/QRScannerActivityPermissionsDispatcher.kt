/*
 * Wraps QRScannerActivity.showCamera behind a runtime CAMERA permission request and routes the
 * answer back. A grant opens the camera; a refusal where Android no longer offers a rationale
 * counts as "never ask again", any other refusal as a plain denial.
 */
package com.brabetix.homeservice.ui.scanner

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private const val REQUEST_SHOWCAMERA = 4

private val PERMISSION_SHOWCAMERA = arrayOf(Manifest.permission.CAMERA)

fun QRScannerActivity.showCameraWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWCAMERA)) {
        showCamera()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA)
    }
}

fun QRScannerActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // Other request codes are ignored here.
    when (requestCode) {
        REQUEST_SHOWCAMERA -> {
            when {
                PermissionUtils.verifyPermissions(*grantResults) ->
                    showCamera()
                !PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SHOWCAMERA) ->
                    onNeverAskAgain()
                else -> onPermissionDenied()
            }
        }
    }
}
